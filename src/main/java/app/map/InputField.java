package app.map;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text field of the game canvas; the phone's text box edits it.
 */
public final class InputField implements CommandListener {
	public final String label;
	private String text = "";
	private TextBox box;
	private final Command ok = new Command("OK", Command.OK, 1);

	InputField(String label) {
		this.label = label;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Opens the phone's text box on this field. */
	public void edit() {
		box = new TextBox(label, text, 64, TextField.ANY);
		box.addCommand(ok);
		box.setCommandListener(this);
		Display.getDisplay(TerrainMidlet.getInstance()).setCurrent(box);
	}

	/** Takes the text and goes back to the game canvas. */
	public void commandAction(Command c, Displayable d) {
		text = box.getString();
		GameManager.start();
	}
}
