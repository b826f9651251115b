package obvatia.swing;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;

import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;

/** A button that lets the user choose a file; the chosen path goes to the synchronised text field. */
public class ABSFileChooserButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	private String title;
	private List<String> extensions;
	private String filterDescription;
	private String startedLocation;
	private JTextComponent syncronizeTextField;
	private String selectedFile;

	public ABSFileChooserButton(boolean toolbarButton) {
		super(toolbarButton);
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Open.gif"));
		addActionListener(e -> chooseFile());
	}

	/**
	 * A new chooser is built on every click, so title, start location and filters apply as last
	 * set.
	 */
	private void chooseFile() {
		JFileChooser chooser = new JFileChooser();
		if (title != null)
			chooser.setDialogTitle(title);
		// A blank start location is ignored. A non-blank one preselects that file, so the chooser
		// opens in its directory.
		if (startedLocation != null && !startedLocation.trim().isEmpty())
			chooser.setSelectedFile(new File(startedLocation.trim()));
		if (extensions != null && !extensions.isEmpty()) {
			// FileNameExtensionFilter takes extensions without the dot. For example, ".pdf"
			// becomes "pdf".
			String[] ext = extensions.stream().map(x -> x.startsWith(".") ? x.substring(1) : x).toArray(String[]::new);
			// Without a description, the extensions are listed, e.g. "pdf, doc".
			chooser.setFileFilter(new FileNameExtensionFilter(filterDescription != null ? filterDescription : String.join(", ", ext), ext));
		}
		// Cancelling leaves selectedFile and the text field unchanged.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile().getAbsolutePath();
			putSelectedFile();
		}
	}

	/** Called after the user chose a file: writes its path into the synchronised text field. */
	public void putSelectedFile() {
		// Without a synchronised text field, the path is only kept for getSelectedFile.
		if (syncronizeTextField != null)
			syncronizeTextField.setText(selectedFile);
	}

	/** The path of the chosen file. */
	public String getSelectedFile() {
		// Null until the user has chosen a file.
		return selectedFile;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The allowed extensions (e.g. "pdf") and the description of that filter. */
	public void setFilters(List<String> extensions, String description) {
		this.extensions = extensions;
		this.filterDescription = description;
	}

	/** The directory or file where the chooser starts. */
	public void setStartedLocation(String location) {
		this.startedLocation = location;
	}

	public void setSyncronizeTextField(JTextComponent textField) {
		this.syncronizeTextField = textField;
	}
}
