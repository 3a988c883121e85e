/*
 * Action whose execute shows one fixed hint text through GameManager.showMessage.
 */
package app.map;

public final class ComposeHintAction implements ActionHandler {

        public final void execute() {
				GameManager.showMessage(
								"Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");
		}

	ComposeHintAction(FriendPanel friendPanel) {
	}
}
