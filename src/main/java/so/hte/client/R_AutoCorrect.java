/*
 * Checks, each time a cell is verified, whether the edited row's time interval overlaps another
 * row on the page that has the same key column values. If both rows are open-ended and the other
 * row starts earlier, a yes/no dialog offers to crop the other row so that it ends where the
 * edited row starts. Answers are cached in four sets that live as long as the rule instance. Any
 * other overlap sets start and end date errors on the edited row, and having no overlap clears
 * exactly those messages.
 */
package so.hte.client;

import java.awt.Frame;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import so.hte.CellVerifierRule;
import so.hte.D_HTE;
import so.hte.RestrictedDataPage;
import so.hte.TableRow;
import so.i18n.IntlFormat;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;

public class R_AutoCorrect extends CellVerifierRule {

	private final VD_HTE vd;
	private final D_HTE hte;

	public R_AutoCorrect(VD_HTE vd, D_HTE hte) {
		this.vd = vd;
		this.hte = hte;
	}
	
	/**
	 * Returns true when the intervals cannot overlap. A null start counts as no interval and a
	 * null end as open-ended. Ends are exclusive: other [100,200) and current [200,300) give 200
	 * <= 200, so they are disjoint, while a current start of 199 would overlap.
	 */
	private boolean disjoint(Date otherStart, Date otherEnd, Date start, Date end) {
		if (otherStart == null || start == null) return true;
		if (end != null && end.getTime() <= otherStart.getTime()) return true;
		if (otherEnd != null && otherEnd.getTime() <= start.getTime()) return true;
		
		return false;
	}
	
	/**
	 * Returns the last frame whose class string contains "desktop" in any case, or null if there
	 * is none. A null parent makes JOptionPane use its default frame.
	 */
	private Frame getMainFrame() {
		Frame[] frs = Frame.getFrames();
		Frame fr = null;
		for (int z = 0; z < frs.length; z++) {
			if (frs[z].getClass().toString().toLowerCase().indexOf("desktop") >= 0) fr = frs[z];
		}
		
		return fr;
	}
	
	@Override
	public void verify(Object value, RestrictedDataPage page, int row, int column) {

		final TableRow currentRow = page.get(row);
		String[] keys = hte.getKeyIdArray();
		
		rows:
		for (int i = 0; i < page.size(); i++) {
			if (i == row) continue;
			final TableRow otherRow = page.get(i);

			// only rows with the same key values are compared
			for (int j = 0; j < keys.length; j++) {
				// Key ids are turned into column positions, and eq treats two nulls as equal, so
				// rows whose keys are both empty still count as matching.
				int k = hte.getColumnIndex(keys[j]);
				
				if (!eq(otherRow.get(k), currentRow.get(k))) continue rows;
			}
		
			if (disjoint(otherRow.getStartTime(), otherRow.getEndTime(), currentRow.getStartTime(), currentRow.getEndTime())) continue rows;

			Date otherStart = otherRow.getStartTime();
			Date otherEnd = otherRow.getEndTime();
			Date start = currentRow.getStartTime();
			Date end = currentRow.getEndTime();
			
			//automatyczna obsluga pustych przedzialow i takich, ktore nachodza na siebie
			if (otherStart != null && otherEnd == null && start != null && end == null) {
				
				// Correction is tried only after the document GUI is initialised and only when the
				// other row starts strictly earlier. Equal starts, or the edited row starting
				// first, fall through to the error below.
				if (hte.isDocumentGUIInitDone() && otherStart.getTime() < start.getTime()) {

					// An error already recorded for this row at column index currentRow.size()
					// skips the correction, and the overlap is flagged instead.
					boolean startDateError = page.getErrorContainer().hasError(row, currentRow.size());
					if (!startDateError) {

						//w pierwszej kolejnosci sprawdzamy, czy uzytkownik nie pobieral juz na poczatku sesji zdania licznymi interwalami dat
						//jesli tak, wtedy nie pytamy go, czy jest zainteresowany tym, aby skorygowac wiersz

						DateInterval interval = new DateInterval(otherStart, otherEnd, start, end);
						// Cached answers are checked in this order: interval rejections, interval
						// confirmations, row rejections, row confirmations. A remembered interval
						// answer therefore overrides a remembered row answer.
						int choice;

						if (rejectedIntervals.contains(interval)) {
							choice = JOptionPane.NO_OPTION;
						} else
							if (confirmedIntervals.contains(interval)) {
								choice = JOptionPane.OK_OPTION;
							} else
								if (rejectedRows.contains(currentRow)) {
									choice = JOptionPane.NO_OPTION;
								} else
									if (confirmedRows.contains(currentRow)) {
										choice = JOptionPane.OK_OPTION;
									} else {
										Object message[] = new Object[2];
										String currentString, otherString;
										String pattern = vd.getStartTimePattern();

										if (pattern != null)
										{
											DateFormat df = new SimpleDateFormat(pattern, DesktopMain.currentLocale());
											currentString = df.format(start);
											otherString = df.format(otherStart);
										} 
										else
										{
											currentString = start.toString();
											otherString = otherStart.toString();
										}

										JCheckBox doNotAsk = new JCheckBox(lng("Do not ask again for these intervals"));
										message[0] 
												= lng("The current interval which starts from: {0}\nintersects another interval which starts from: {1}\n\nDo you want to crop the other interval?\n", new Object[] {currentString, otherString})
												;
										message[1] = doNotAsk;

										// OK_OPTION and YES_OPTION share the value 0, so Yes
										// confirms. No, or closing the dialog (CLOSED_OPTION),
										// goes to the reject branch.
										choice = JOptionPane.showOptionDialog
												( getMainFrame()
														, message
														, lng("Row intersecting resolver")

														, JOptionPane.YES_NO_OPTION
														, JOptionPane.QUESTION_MESSAGE
														, null
														, null
														, null
														);

										// Each answer is remembered for the row, so the same row
										// is not asked again while this rule lives. The interval
										// is remembered only when the checkbox is ticked.
										if (choice == JOptionPane.OK_OPTION) {
											if (doNotAsk.isSelected()) confirmedIntervals.add(interval); 
											confirmedRows.add(currentRow);
										} else {
											if (doNotAsk.isSelected()) rejectedIntervals.add(interval);
											rejectedRows.add(currentRow);
										}
									}

						if (choice == JOptionPane.OK_OPTION) {
							// Example: the other row starts at 100 and the current row at 200,
							// both open-ended. The other row's end becomes 200, which makes the
							// pair disjoint by the exclusive-end rule, and the scan moves on to
							// the next row.
							otherRow.setEndTime(currentRow.getStartTime());
							continue rows;
						}
					}
				}
			}
			// Any unresolved overlap is flagged. Stops at the first one, so later rows are not
			// examined in this call.
			page.getErrorContainer().setStartDateError(row, lng("This row intersects another line"));
			page.getErrorContainer().setEndDateError(row, lng("This row intersects another line"));
			return;
		}
		// No overlap is left, so only the exact intersect messages are removed. Other errors on
		// the row stay.
		page.getErrorContainer().cleanExactStartDateMessage(row, lng("This row intersects another line"));
		page.getErrorContainer().cleanExactEndDateMessage(row, lng("This row intersects another line"));
	}

	private boolean eq(Object left, Object right) {
		return left == null ? right == null : left.equals(right);
	}

	private String lng(String message) {
		return IntlObj.createMessage("hte", message);
	}

	private static String lng(String pattern, Object value) {
		return IntlFormat.createMessage("hte", pattern, value);
	}
	
	
	/**
	 * Row membership in these sets depends on TableRow's equals and hashCode.
	 */
	private final Set<TableRow> confirmedRows = new HashSet<TableRow>();
	private final Set<TableRow> rejectedRows = new HashSet<TableRow>();
	private final Set<DateInterval> confirmedIntervals = new HashSet<DateInterval>();
	private final Set<DateInterval> rejectedIntervals =  new HashSet<DateInterval>();
	
	/**
	 * Key type for the interval caches. Where it is created, both end dates are null, so in
	 * practice only the two starts tell instances apart.
	 */
	private class DateInterval {

		private final Date otherStart, otherEnd, start, end;

		public DateInterval(Date otherStart, Date otherEnd, Date start, Date end) {

			this.otherStart = otherStart;
			this.otherEnd = otherEnd;
			this.start = start;
			this.end = end;
		}

		@Override
		public boolean equals(Object other) {

			if (!(other instanceof DateInterval)) return false;
			DateInterval that = (DateInterval) other;

			if (!eq(otherStart, that.otherStart)) return false;
			if (!eq(otherEnd, that.otherEnd)) return false;
			if (!eq(start, that.start)) return false;
			if (!eq(end, that.end)) return false;

			return true;
		}

		@Override
		public int hashCode() {

			// XOR of the four hashes is consistent with equals. Swapping start and otherStart
			// gives the same hash but objects that are not equal.
			return 
				Objects.hashCode(start)
				^ Objects.hashCode(end)
				^ Objects.hashCode(otherStart)
				^ Objects.hashCode(otherEnd);
		}
	}

}
