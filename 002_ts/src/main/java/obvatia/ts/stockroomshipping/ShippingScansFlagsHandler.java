/*
 * Picks which scan flags to show in a flags dialog. showFlags sorts the given flags by priority
 * and then by timestamp, and loads the display options for dialog 2 from the scan manager.
 * filterFlags keeps the flags that pass those options, and a JFlagsDialogUI opens only if at least
 * one flag is left.
 */
package obvatia.ts.stockroomshipping;

import obvatia.bl.garment.Flag;
import obvatia.bl.garment.FlagOptions;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.UI.JFlagsDialogUI;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ShippingScansFlagsHandler {
	private Frame parentFrame;
	
	public ShippingScansFlagsHandler(Frame parentFrame) {
		this.parentFrame = parentFrame;
	}

	public void showFlags(List flags) {
		if (flags == null || flags.isEmpty())
			return;

		ArrayList<FlagOptions> showFlagsOptions = null;
		try {
			// If loading fails, showFlagsOptions stays null, filterFlags returns an empty list and
			// no dialog opens.
			showFlagsOptions = ProxyAppServer.getInstance().getScanMgr().getShowFlagsPerDialog(2);
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}

		// The caller's list is sorted in place. This must happen before filterFlags, which depends
		// on flags of the same priority standing together.
		Collections.sort(flags, new FlagPriorityComparator());

		ArrayList<Flag> filteredFlags = filterFlags(flags, showFlagsOptions);

		if (filteredFlags != null && !filteredFlags.isEmpty()) {
			JFlagsDialogUI flagsDialog = new JFlagsDialogUI(parentFrame, "", filteredFlags, showFlagsOptions, null);
			flagsDialog.setVisible(true);
		}
	}
	
	/**
	 * A flag is kept only if its matching options entry (found with indexOf) says show, and the
	 * flag is either in the first priority group or marked show-always. That group starts at the
	 * first kept flag. Example with priorities 1 (not shown), 2, 2, 3 (all shown): 1 is skipped,
	 * both 2s are kept, and 3 is dropped, because firstPrio turns false at the change and never
	 * turns back.
	 */
	public ArrayList<Flag> filterFlags(List<? extends Flag> flags, ArrayList<FlagOptions> showFlagsOptions) {
		ArrayList<Flag> result = new ArrayList<>();
		if (flags == null || showFlagsOptions == null)
			return result;

		FlagOptions fo;
		ListIterator<? extends Flag> it = flags.listIterator();
		int idx, priority = 0;
		boolean firstPrio = true;
		while (it.hasNext()) {
			Flag flag = it.next();
			idx = showFlagsOptions.indexOf(flag);
			fo = null;
			if (idx != -1)
				fo = showFlagsOptions.get(idx);
			if (result.isEmpty())
				priority = flag.getPriority();
			if (firstPrio && priority != flag.getPriority())
				firstPrio = false;
			if (fo != null && fo.isShow() && (firstPrio || flag.isShowAlways()))
				result.add(flag);
			priority = flag.getPriority();
		}
		return result;
	}

	public static class FlagPriorityComparator implements Comparator<Flag>, Serializable {
		@Override
		public int compare(Flag flag1, Flag flag2) {
			// A null flag1 returns -1 even when flag2 is null too. Ties on priority fall back to
			// comparing timestamps.
			if (flag1 == null) {
				return -1;
			} else if (flag2 == null) {
				return 1;
			}
			int comp1 = ABSNumberUtils.compareIntegers(flag1.getPriority(), flag2.getPriority());
			if (comp1 == 0) {
				comp1 = ABSDateUtils.compareSQLDates(flag1.getTimestamp(), flag2.getTimestamp());
			}
			return comp1;
		}
	}
}
