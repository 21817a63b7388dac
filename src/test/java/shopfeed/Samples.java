package shopfeed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/** Variants of the sample catalogue for the tests. */
public class Samples {

	/** The sample catalogue with another page size, written to a temporary file. */
	public static String pageSize(int size) throws Exception {
		JSONObject catalogue = new JSONObject(
				new String(Files.readAllBytes(Paths.get(StartApp.SAMPLE)), StandardCharsets.UTF_8));
		File file = File.createTempFile("catalogue", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), catalogue.put("page_size", size).toString().getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}
}
