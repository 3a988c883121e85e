/*
 * Starts a friend search from the search screen's text field. Text shorter than four characters
 * only shows a message; otherwise a waiting notice appears and FriendService searches.
 */
package game.ui;

public final class FindFriendCallback implements Command {
    FindFriendCallback(SearchScreen searchScreen) {
    }

    @Override
    public final void execute() {
        if (GameController.getSearchScreen().searchField.getText().length() < 4) {
            GameController.showMessage("Bạn phải nhập ít nhất 4 ký tự");
        } else {
            GameController.showWaiting("Đang tìm người bạn này...");
            FriendService.getInstance().findFriend(GameController.getSearchScreen().searchField.getText());
        }
    }
}
