package obvatia.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obvatia.ABSClientUtils;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.PropertiesChecked;

/**
 * Helpers of the GUI tests: a fresh stand-in server with a signed-in user and workstation, running code on the
 * event thread, waiting for windows, finding components, and answering option panes.
 */
public final class GuiTestSupport {

	private GuiTestSupport() {
	}

	/** Starts the stand-in server anew from its seed and signs the user in (password = user name) at a workstation. */
	public static void signIn(String user, String workstation) throws Exception {
		// Windows left from an earlier test are closed first, so waitForWindow cannot find them.
		closeAllWindows();
		ProxyAppServer.reset();
		ProxyAppServer.getInstance().login(user, user);
		// The only client property set is the workstation key.
		PropertiesChecked props = new PropertiesChecked(null);
		props.setProperty(ABSClientUtils.KEY_WORKSTATION, workstation);
		ABSClientUtils.retrieveSettings(props);
	}

	/** Runs the code on the event thread and returns its result. */
	public static <T> T onEDT(Callable<T> code) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// invokeAndWait throws an Error when called on the event thread itself, so this must be
		// called from the test thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(code.call());
			} catch (Exception e) {
				// Only Exceptions are carried back. Errors such as AssertionError reach the caller
				// wrapped in InvocationTargetException by invokeAndWait.
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** Runs the code on the event thread without waiting (for code that opens a modal dialog). */
	public static void later(Runnable code) {
		SwingUtilities.invokeLater(code);
	}

	/** Waits (up to 10 s) for a visible window that meets the condition. */
	public static <W extends Window> W waitForWindow(Class<W> type, Predicate<W> condition) throws Exception {
		// 200 tries at 50 ms each give the 10 s limit.
		for (int i = 0; i < 200; i++) {
			W found = onEDT(() -> {
				for (Window w : Window.getWindows()) {
					// getWindows also lists hidden and disposed windows; isShowing leaves those
					// out.
					if (type.isInstance(w) && w.isShowing() && condition.test(type.cast(w)))
						return type.cast(w);
				}
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getSimpleName() + " appeared");
	}

	/** Waits for a visible window of that type. */
	public static <W extends Window> W waitForWindow(Class<W> type) throws Exception {
		return waitForWindow(type, w -> true);
	}

	/** Waits for an option pane, returns its message text and closes it with the answer (e.g. JOptionPane.YES_OPTION). */
	public static String answerOptionPane(int answer) throws Exception {
		Dialog dialog = waitForWindow(Dialog.class, d -> find(d, JOptionPane.class, c -> true) != null);
		return onEDT(() -> {
			JOptionPane pane = find(dialog, JOptionPane.class, c -> true);
			String message = String.valueOf(pane.getMessage());
			Object[] options = pane.getOptions();
			// With custom options, the answer is used as an index: YES_OPTION, which is 0, picks
			// options[0]. Without custom options, the number itself becomes the value.
			pane.setValue(options != null && answer < options.length ? options[answer] : Integer.valueOf(answer));
			dialog.dispose();
			return message;
		});
	}

	/** The first component of that type inside the container that meets the condition, or null. */
	public static <C> C find(Container container, Class<C> type, Predicate<C> condition) {
		// Searches depth first in component order. A container that does not match is searched
		// inside.
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && condition.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				C inner = find((Container) c, type, condition);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** Every component of that type inside the container. */
	public static <C> List<C> findAll(Container container, Class<C> type) {
		List<C> all = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				all.add(type.cast(c));
			// Matching containers are searched inside too, so nested matches are included.
			if (c instanceof Container)
				all.addAll(findAll((Container) c, type));
		}
		return all;
	}

	/** Disposes every window left open by a test. */
	public static void closeAllWindows() throws Exception {
		onEDT(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** Opens the object in its form as the MainFrame menus do. */
	public static void openForm(obvatia.swing.JABSPresentationObject<?> form, obvatia.bl.PersistentObject po) throws Exception {
		// MainFrame.openForm shows a modal dialog, so it runs through later. A failure is rethrown
		// on the event thread.
		later(() -> { try { obvatia.forms.MainFrame.openForm(form, po); } catch (Exception e) { throw new IllegalStateException(e); } });
		waitForWindow(obvatia.swing.JDataEntryDialog.class, d -> d.getPresentationObject() == form);
	}

	/** Selects the row whose first column shows the value. */
	public static void selectRow(javax.swing.JTable t, Object value) {
		// When several rows match, the last one wins. With no match the selection is left as it
		// was, and a null value throws.
		for (int r = 0; r < t.getRowCount(); r++)
			if (value.equals(t.getValueAt(r, 0)))
				t.setRowSelectionInterval(r, r);
	}

	/** Moves that row of the available list to the selected one. */
	public static void choose(obvatia.swing.JABSAvailableOptions d, Object value) {
		// Table 0 is the available list. The ">" button moves the selected row across.
		selectRow(findAll(d, javax.swing.JTable.class).get(0), value);
		find(d, javax.swing.JButton.class, b -> ">".equals(b.getText())).doClick();
	}
}
