/*
 * Empty public class with no fields or methods.
 */
package so.hte.client;

public class ClientRestriction
{
}
