package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The backend stand-in, answering an endpoint once with a body that a test gives it. */
public class ScriptedBackend extends BackendStub {

    final Map<String, JsonElement> answers = new ConcurrentHashMap<>();

    public ScriptedBackend(int port, Path seed) throws IOException {
        super(port, seed);
    }

    /** The next call of the endpoint (its last path segment, in lower case) gets this body. */
    public void answerOnce(String endpoint, JsonElement body) {
        answers.put(endpoint, body);
    }

    @Override
    JsonElement route(String endpoint, JsonObject in) {
        JsonElement answer = answers.remove(endpoint);
        return answer != null ? answer : super.route(endpoint, in);
    }
}
