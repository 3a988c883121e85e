package game.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text field of the game canvas; the phone's text box edits it.
 */
public final class TextInput implements CommandListener {
	public final String label;
	private final boolean password;
	private String text = "";
	private TextBox box;
	private final Command ok = new Command("OK", Command.OK, 1);

	public TextInput(String label, boolean password) {
		this.label = label;
		this.password = password;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The text as shown on the canvas: a password as stars. */
	public String shown() {
		if (!password)
			return text;
		StringBuffer stars = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
			stars.append('*');
		return stars.toString();
	}

	/** Opens the phone's text box on this field. */
	public void edit() {
		box = new TextBox(label, text, 64, password ? TextField.PASSWORD : TextField.ANY);
		box.addCommand(ok);
		box.setCommandListener(this);
		Display.getDisplay(TerrainMidlet.getInstance()).setCurrent(box);
	}

	public void commandAction(Command c, Displayable d) {
		text = box.getString();
		Display.getDisplay(TerrainMidlet.getInstance()).setCurrent(GameController.getInstance());
	}
}
