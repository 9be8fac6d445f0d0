/*
 * Feeds a fixed reply to CommonMain.parsing through the static CommonMain.reply and checks what it
 * leaves in the static K fields, so each K list is reset first.
 */
package ssecurity.security.app;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules every screen rests on (CommonMain.parsing). */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

	@Test
	public void recordsCountOnlyAfterANewlineAndBlanksKeepTheListsParallel() {
		K.dvr_names = new ArrayList<String>();
		K.dvr_ips = new ArrayList<String>();
		K.dvr_gbs = new ArrayList<String>();
		K.dvr_packages = new ArrayList<String>();
		K.dvr_pkgcodes = new ArrayList<String>();
		K.dvr_ports = new ArrayList<String>();
		K.dvr_ids = new ArrayList<String>();
		K.dvr_pwds = new ArrayList<String>();
		K.dvr_button_yns = new ArrayList<String>();
		K.dvr_names.add("left over");
		K.result_msg = "";
		// Only the first record tag is followed by a newline, so recordCnt is 1. Names and
		// packages still get values from both records, with the blank package kept as a space. The
		// ip holding only a newline adds nothing, the leftover name is gone, and result_msg inside
		// a record leaves the header's empty value.
		CommonMain.reply = "<root><result>OK</result>\n<record>\n<dvr_name>1</dvr_name><dvr_package> </dvr_package><ip>\n</ip></record>"
				+ "<record><dvr_name>2</dvr_name><dvr_package>p</dvr_package><result_msg>late</result_msg></record></root>";
		CommonMain.parsing("cctv");
		assertEquals("OK", K.result);
		assertEquals(1, K.recordCnt);
		assertEquals(Arrays.asList("1", "2"), K.dvr_names);
		assertEquals(Arrays.asList(" ", "p"), K.dvr_packages);
		assertEquals(0, K.dvr_ips.size());
		assertEquals("", K.result_msg);
	}
}
