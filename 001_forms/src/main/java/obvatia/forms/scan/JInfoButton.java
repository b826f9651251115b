/*
 * An icon button that opens a modal dialog showing text set through setTextToDisplay, and hides
 * itself when that text is null or blank. The dialog is an inner class owned by the presentation
 * object's parent frame. It shows the text in a disabled text area inside a scroll pane, and its
 * constructor returns only after the dialog is closed.
 */
package obvatia.forms.scan;

import obvatia.forms.ABSSimpleDialog;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextArea;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JScrollPane;

public class JInfoButton extends JButton {

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("IssuePoolItem_Res");
    protected String textToDisplay = null;
    protected JABSPresentationObject presentationObject = null;

    public JInfoButton(JABSPresentationObject presentationObject) {
        this.presentationObject = presentationObject;
        setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/info.gif"));
        // The listener reads the field when clicked, so it always shows the text set most
        // recently.
        addActionListener(e -> openInstructions(textToDisplay));
    }

    public void setTextToDisplay(String textToDisplay) {
        this.textToDisplay = textToDisplay;
        // Whitespace-only text counts as empty, so the button is hidden.
        if (textToDisplay == null || "".equals(textToDisplay.trim())) {
            setVisible(false);
        } else {
            setVisible(true);
        }
    }

    private void openInstructions(String textToDisplay) {
        new InstructionsDialog(presentationObject.getParentFrame(), textToDisplay);
    }

    class InstructionsDialog extends ABSSimpleDialog {

        protected JABSTextArea txtInstructions;

        /**
         * jbInit must run before setText because it creates txtInstructions. Modality is set
         * before setVisible so that showing the dialog blocks until it is closed.
         */
        public InstructionsDialog(Frame frame, String textToDisplay) {
            super(frame);
            try {
                jbInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pack();
            centerDialog();
            txtInstructions.setText(textToDisplay);
            setModal(true);
            setVisible(true);
        }

        @Override
        public void jbInit() throws Exception {
            super.jbInit();
            ABSGridBagPanel panel = new ABSGridBagPanel();
            setTitleDialog(JInfoButton.this.res.getString("titleInstructions"));
            txtInstructions = new JABSTextArea();
            // Disabled so the instructions can be read but not edited.
            txtInstructions.setEnabled(false);
            JScrollPane scrollPane = new JScrollPane(txtInstructions);
            scrollPane.setPreferredSize(new Dimension(275, 80));
            panel.addFilledComponent(scrollPane, 1, 1, GridBagConstraints.BOTH);
            getContentPane().add(panel, BorderLayout.CENTER);
        }
    }
}
