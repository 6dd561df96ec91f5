/*
 * Maps restriction classes to the GUI classes that edit them and builds those GUI objects by
 * reflection. Construction registers the default time and data pairs. initLiveRestrictions then
 * loads each document restriction's stored preferences and fills the live time and data lists that
 * the enumerate methods expose. saveGUIRestrictionsToPreferences writes preferences back under the
 * same key scheme, and createGUIRestrictionFor builds a single GUI object on demand, together with
 * any attached data restriction.
 */
package so.hte.client.restrictions;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.hte.AbstractRestriction;
import so.hte.DataRestriction;
import so.hte.FromNowRestriction;
import so.hte.IntervalRestriction;
import so.hte.LastFewDaysRestriction;
import so.hte.LastFewHoursRestriction;
import so.hte.LastFewWeeksRestriction;
import so.hte.NextFewDaysRestriction;
import so.hte.NextFewHoursRestriction;
import so.hte.NextFewWeeksRestriction;
import so.hte.NowRestriction;
import so.hte.TimeRestriction;
import so.hte.client.VD_HTE;
import so.kernel.client.appprefs.AppsPreferences;
import so.kernel.core.appprefs.AppPrefs;
import so.util.collections.EnumerationIter;

public class GUIRestrictionTable {
	private VD_HTE hte;
	
	/**
	 * Insertion-ordered maps from restriction class to GUI class. Registering the same class again
	 * replaces its GUI class. Lookups use the exact runtime class, so a subclass of a registered
	 * restriction has no mapping of its own.
	 */
	private Map<Class<?>, Class<?>> timeRestrictions = new LinkedHashMap<Class<?>, Class<?>>();
	private Map<Class<?>, Class<?>> dataRestrictions = new LinkedHashMap<Class<?>, Class<?>>();
	/**
	 * Filled by initLiveRestrictions in the order of the document's restrictions. Each call
	 * appends, so calling it twice leaves duplicates.
	 */
	private List<GUIRestriction> liveTimeRestrictions = new ArrayList<GUIRestriction>();
	private List<GUIRestriction> liveDataRestrictions = new ArrayList<GUIRestriction>();
	
	public GUIRestrictionTable(VD_HTE hte) {
		this.hte = hte;
		
		initDefaultGUIRestrictions();
	}
	
	/**
	 * Rejestruje obsluge danego ograniczenia w widoku (interfejsie)
	 * GUIRestrictionTable.
	 * 
	 * @param dataRestrictionClass
	 * @param guiRestrictionClass
	 */
	public void registerDataRestriction(Class<?> dataRestrictionClass, Class<?> guiRestrictionClass) {
		// Both classes are checked up front, so a wrong pairing fails at registration rather than
		// when the GUI object is built.
		if (!AbstractRestriction.class.isAssignableFrom(dataRestrictionClass)) {
			throw new IllegalArgumentException("dataRestrictionClass parameter not a AbstractRestriction class");
		}
		if (!GUIRestriction.class.isAssignableFrom(guiRestrictionClass)) {
			throw new IllegalArgumentException("guiRestrictionClass parameter not a GUIRestriction class");
		}
		dataRestrictions.put(dataRestrictionClass, guiRestrictionClass);
	}
	
	/**
	 * Rejestuje obsluge danego ograniczenia w widoku (interfejsie)
	 * GUIRestrictionTable.
	 * 
	 * @param timeRestrictionClass
	 * @param guiRestrictionClass
	 */
	public void registerIntervalRestriction(Class<?> timeRestrictionClass, Class<?> guiRestrictionClass) {
		if (!TimeRestriction.class.isAssignableFrom(timeRestrictionClass)) {
			throw new IllegalArgumentException("timeRestrictionClass parameter not a TimeRestriction class");
		}
		if (!GUIRestriction.class.isAssignableFrom(guiRestrictionClass)) {
			throw new IllegalArgumentException("guiRestrictionClass parameter not a GUIRestriction class");
		}
		timeRestrictions.put(timeRestrictionClass, guiRestrictionClass);
	}
	
	/**
	 * Stores the preferences of the document's restrictions under the given id.
	 */
	public void saveGUIRestrictionsToPreferences(String id) { 
		// The key is the restriction's toString plus "-+-", which is the same key
		// initLiveRestrictions reads. Restrictions whose preferences are null are not written, so
		// any stored value for them is left untouched.
		final AppsPreferences prefs = AppsPreferences.getInstance("remoteprefs");
		final AppPrefs local = prefs.getAppPrefsFor(id);
		
		AbstractRestriction[] restrictions = hte.get_D_HTE().getRestrictions();
		for (int i = 0; i < restrictions.length; i++) {
			byte[] preferences = restrictions[i].getPreferences();
			if (preferences != null) {
				String key = restrictions[i].toString() + "-+-";
				local.putValue(key, preferences);
			}
		}
	}
	
	/**
	 * Provides instantioning and initialization process of GUIRestriction
	 * for given AbstractRestriction. 
	 * 
	 * @param r AbstractRestriction, which is a source for initialization
	 * @return GUIRestriction object for given AbstractRestriction or null
	 */
	public GUIRestriction createGUIRestrictionFor(AbstractRestriction r) {
		GUIRestriction grest = null;
		Class<?> clazz = null;
		
		try {
			// Time mappings are checked before data mappings, and a class with no mapping returns
			// null without logging anything.
			clazz = timeRestrictions.get(r.getClass());		
			if (clazz == null) {
				clazz = dataRestrictions.get(r.getClass());
			}
			if (clazz == null) {
				return null;
			} else {
				// getConstructor finds only a public constructor whose parameters are exactly
				// (VD_HTE, the restriction's runtime class). Any reflection failure is caught
				// below, printed, and gives null.
				Constructor<?> cons = clazz.getConstructor(new Class[] {VD_HTE.class, r.getClass()});
				grest = (GUIRestriction)cons.newInstance(new Object[] {hte, r});
				
				if (r instanceof TimeRestriction && 
					((TimeRestriction)r).getAttachedDataRestriction() != null) {
					// The attached data restriction is built recursively, and if it has no
					// mapping, null is attached.
					GUIRestriction grattach =
						createGUIRestrictionFor(((TimeRestriction)r).getAttachedDataRestriction());
				
					grest.setAttachedRestriction(grattach);
				}
				return grest;
			}
		} catch (Exception e) {
			System.err.println("Problems in class " + clazz + " " + r.getClass());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Loads each restriction of the document from the preferences stored under
	 * the given id and creates its GUIRestriction.
	 * After the call of the method internal lists contain objects of GUIRestrictions.
	 */
	public void initLiveRestrictions(String id) {
		final AppsPreferences prefs = AppsPreferences.getInstance("remoteprefs");
		final AppPrefs local = prefs.getAppPrefsFor(id);
		
		AbstractRestriction[] restrictions = hte.get_D_HTE().getRestrictions();
		for (int i = 0; i < restrictions.length; i++) {
			AbstractRestriction r = restrictions[i];
			String key = r.toString() + "-+-";
			// Preferences are loaded into the restriction before its GUI object is created, so the
			// GUI object is built from the restored state.
			r.loadFromPreferences((byte[])local.getValue(key));
			Class<?> clazz = null;
			try {
				clazz = timeRestrictions.get(r.getClass());
				if (clazz != null) {
					Constructor<?> cons = clazz.getConstructor(new Class[] {VD_HTE.class, r.getClass()});
					GUIRestriction grest = (GUIRestriction)cons.newInstance(new Object[] {hte, r});
					liveTimeRestrictions.add(grest);
				} else {
					clazz = dataRestrictions.get(r.getClass());				
					if (clazz == null) {
						// The surrounding catch takes this exception and only prints it, so the
						// loop continues and this restriction gets no GUI object.
						throw new IllegalStateException("Cannot find GUI Restriction for " + r.getClass() +
								". Manual AbstractRestriction defined, corresponding GUIRestriction must be added!");
					}
					Constructor<?> cons = clazz.getConstructor(new Class[] {VD_HTE.class, r.getClass()});
					GUIRestriction grest = (GUIRestriction)cons.newInstance(new Object[] {hte, r});
					liveDataRestrictions.add(grest);
				}									
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Registers nine time restriction types and one data type. Callers can add or replace pairs
	 * afterwards through the register methods.
	 */
	private void initDefaultGUIRestrictions() {
		registerIntervalRestriction(NowRestriction.class, GUIRestriction_Now.class);		
		registerIntervalRestriction(NextFewDaysRestriction.class, GUIRestrictionNextDays.class);
		registerIntervalRestriction(LastFewDaysRestriction.class, GUIRestrictionLastDays.class);
		registerIntervalRestriction(NextFewWeeksRestriction.class, GUIRestrictionNextWeeks.class);
		registerIntervalRestriction(LastFewWeeksRestriction.class, GUIRestrictionLastWeeks.class);
		registerIntervalRestriction(IntervalRestriction.class, GUIRestrictionTimeInterval.class);
		registerIntervalRestriction(LastFewHoursRestriction.class, GUIRestrictionLastHours.class);
		registerIntervalRestriction(NextFewHoursRestriction.class, GUIRestrictionNextHours.class);
		registerIntervalRestriction(FromNowRestriction.class, GUIRestriction_FromNow.class);
		registerDataRestriction(DataRestriction.class, GUIRestrictionData.class);		
	}

	public Enumeration<GUIRestriction> enumerateIntervalRestrictions() {
		// Enumerates the live list as initLiveRestrictions filled it. The list stays empty until
		// that method has run.
		return new EnumerationIter(liveTimeRestrictions.iterator());
	}
	
	public Enumeration<GUIRestriction> enumerateDataRestrictions() {
		return new EnumerationIter(liveDataRestrictions.iterator());
	}
	
}
