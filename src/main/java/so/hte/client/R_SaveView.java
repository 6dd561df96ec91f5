/*
 * Runs as an asynchronous rule on the document's final-verification event and on one more event
 * built from a numeric id. perform sends the restricted page's changes through the document
 * transaction as a middle event. It then either reports the failure and consumes the triggering
 * event, or applies the changes to the page and confirms the save. The navigator's action button
 * is disabled for the whole run and re-enabled in finally.
 */
package so.hte.client;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JOptionPane;

import so.hte.D_HTE;
import so.hte.RestrictedDataPage;
import so.hte.event.HTE_UpdateRestrictedDataPageEvent;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Transaction;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.ServerEvent;
import so.kernel.core.exceptions.ServerRuleException;
import so.swing.KOptionPane;

/**
 * Zapisanie danych będących na ekranie do bazy danych
 *
 */
public class R_SaveView extends AsynchronousRule {
	
	private VD_HTE hte;
	
	public R_SaveView(VD_HTE hte) {
		this.hte = hte;

		addWaitEvent(hte.getDocument(), KernelEventConstants.DOCUMENT_FINAL_VERIFICATION);
		//dodanie zdarzenia konstruowanego poprzez bezposrednie odwolanie do jego identyfikatora
		addWaitEvent(hte.getDocument(), new KernelEvent(1280));
	}

	protected void perform(KernelEvent kernelEvent) {
		HTENavigatorPanel navigator = (HTENavigatorPanel)hte.getLeftNavigatorObject(); 
		HTE_UpdateRestrictedDataPageEvent updateEvent;
		
		updateEvent = new HTE_UpdateRestrictedDataPageEvent(
	    		hte.get_D_HTE().getRestrictedPage());
	    
		try {
			navigator.disableActionButton();
			navigator.setSaveUncompleted(true);
			
			RestrictedDataPage page = hte.get_D_HTE().getRestrictedPage();
			
			// On this early return the save stays marked uncompleted, while finally still
			// re-enables the button.
			if (page == null) return;
			
			D_HTE doc = (D_HTE)hte.getDocument();
			
			Transaction transaction = doc.getTransaction(); 
			// A failure comes back as an exception on the returned TransactionEvent rather than
			// being thrown, and its cause decides which message is shown.
			TransactionEvent transactionEvent = transaction.runMiddleEvent(doc, updateEvent);
		
			if (transactionEvent.getException() != null) {
				Throwable exception = transactionEvent.getException().getCause();
				boolean showErrors = DesktopMain.getPropertyBoolean("HTEShowErrors", false);
				// Detailed text appears only when the HTEShowErrors property is true and the cause
				// is a ServerRuleException. Each error item repeats the heading and adds the SQL
				// error code when one is nested.
				if (showErrors && exception instanceof ServerRuleException){
					
					List<ServerEvent.ErrorItem> errors = ((ServerRuleException)exception).getErrors();
					
					StringBuilder errorsMessage = new StringBuilder();
										
					for (ServerEvent.ErrorItem e : errors) {
						errorsMessage.append(lng("Cannot save the view!"));					
						
						if (e.getNestedException() instanceof SQLException){
							errorsMessage.append("\n");						
							errorsMessage.append(lng("Error Code: "));
							errorsMessage.append(((SQLException)e.getNestedException()).getErrorCode());													
						}
						errorsMessage.append("\n");						
						errorsMessage.append(e.getErrorMsg());
						errorsMessage.append("\n");
					}	
						
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), errorsMessage, lng("Error"), JOptionPane.ERROR_MESSAGE);
				}
				else {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Cannot save the view!"), lng("Error"), JOptionPane.ERROR_MESSAGE);	
				}
				
				setError(doc.getNormal().de("tmp"),
						lng("Cannot save the view"),
						kernelEvent);
					
				//neutralizacja zdarzenia
				kernelEvent.consume();
				return;
			}
		
			// Changes are applied to the page only after the transaction reported no exception,
			// and the uncompleted flag is cleared last.
			page.applyChanges();
					
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("View saved"), hte.getDocumentDescription(), JOptionPane.INFORMATION_MESSAGE);
			navigator.setSaveUncompleted(false);
		} finally {
			navigator.enableActionButton();
		}
		
	}

	public static String lng(String toTranslate) {
		return IntlObj.createMessage("hte", toTranslate);
	}		
	
}
