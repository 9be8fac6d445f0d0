package ssecurity.security.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README: mvn -B -q test -Dtest=Start): the stand-in servers, then Intro launched as
 * the phone launches it; prints what the screen shows and clicks nothing.
 */
public class Start extends AppTestBase {

	@Test
	public void start() {
		Intro intro = launch();
		System.out.println("== " + intro.getTitle() + " (servers: " + K.ServerIP + ", relay " + K.vIOT_IP + ":33002)");
		print(intro.getWindow().getDecorView());
		System.out.println("== dialog");
		print(dialog().getWindow().getDecorView());
	}

	static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
