package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/**
 * The backend stand-in, answering the next call of an endpoint (its last path segment, in lower
 * case) with a body that a test gives, or with its own answer after the test's edit.
 */
public class ScriptedBackend extends BackendStub {

    final Map<String, JsonElement> answers = new ConcurrentHashMap<>();
    final Map<String, UnaryOperator<JsonElement>> edits = new ConcurrentHashMap<>();

    public ScriptedBackend(int port, Path seed) throws IOException {
        super(port, seed);
    }

    public void answerOnce(String endpoint, JsonElement body) {
        answers.put(endpoint, body);
    }

    public void editOnce(String endpoint, UnaryOperator<JsonElement> edit) {
        edits.put(endpoint, edit);
    }

    @Override
    JsonElement route(String endpoint, JsonObject in) {
        JsonElement answer = answers.remove(endpoint);
        if (answer != null) {
            return answer;
        }
        UnaryOperator<JsonElement> edit = edits.remove(endpoint);
        JsonElement out = super.route(endpoint, in);
        return edit == null ? out : edit.apply(out);
    }
}
