package obvatia.ts.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.bl.DescriptionObject;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.FlagOptions;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;

/**
 * Modal dialog that lists the flags of a scanned garment: one line per flag, in the flag's colour, with its
 * description in the current language (or its own description when there is no translation).
 */
public class JFlagsDialogUI extends JDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle texts = ABSResourceBundle.getBundle("TSNewTS_Res");
	private final List<Flag> flags;
	private final List<FlagOptions> flagOptions;
	private final Runnable afterClose;

	/**
	 * @param flags the flags to show
	 * @param flagOptions the display options of the flag types for this dialog (may be null)
	 * @param afterClose run when the dialog is closed (may be null)
	 */
	public JFlagsDialogUI(Frame owner, String title, ArrayList<Flag> flags, ArrayList<FlagOptions> flagOptions, Runnable afterClose) {
		// The bundle is fetched again here because the texts field is not set until super()
		// returns. A null or empty title uses titleFlags.
		super(owner, title == null || title.isEmpty() ? ABSResourceBundle.getBundle("TSNewTS_Res").getString("titleFlags") : title, true);
		// Null lists become empty; with no flags the dialog shows only the OK button.
		this.flags = flags == null ? new ArrayList<Flag>() : flags;
		this.flagOptions = flagOptions == null ? new ArrayList<FlagOptions>() : flagOptions;
		this.afterClose = afterClose;

		// 0 rows in the GridLayout means one column with as many rows as there are flags.
		JPanel list = new JPanel(new GridLayout(0, 1, 5, 5));
		list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (Flag flag : this.flags) {
			JLabel line = new JLabel(getText(flag));
			// The component name is flag_ plus the code; a null code gives flag_null.
			line.setName("flag_" + flag.getCode());
			line.setFont(TSSettingsUI.TEXT_HEADER_FONT);
			line.setOpaque(true);
			line.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			// A null colour from the helper falls back to white.
			Color color = ABSStringUtils.getColorFromHexaValue(flag.getColor());
			line.setBackground(color != null ? color : Color.WHITE);
			list.add(line);
		}

		ButtonTSUI btnOK = new ButtonTSUI(texts.getString("btnOK"), true);
		btnOK.setName("btnOK");
		// OK goes through dispose(), which runs afterClose.
		btnOK.addActionListener(e -> dispose());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		south.add(btnOK);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(list, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Closing the window also calls dispose(), so afterClose runs on either way out.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Packed after all lines are added, so the dialog fits the flag list.
		pack();
		// With a null owner the dialog is centred on the screen.
		setLocationRelativeTo(owner);
	}

	private static String getText(Flag flag) {
		DescriptionObject translated = flag.getDescription(ABSSettings.getCurrentLanguage());
		String description = translated != null ? translated.getDescription() : flag.getDescription();
		// Code "A1" and description "Stain" give "A1  Stain"; a null code leaves just the
		// description, and both null give "".
		return (flag.getCode() == null ? "" : flag.getCode() + "  ") + (description == null ? "" : description);
	}

	@Override
	public void dispose() {
		super.dispose();
		// afterClose runs after the dialog is gone, and again on every later call to dispose().
		if (afterClose != null)
			afterClose.run();
	}
}
