/* Host stand-in: the one Jackson mapper that the host and every JSON stand-in share. */
package standin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;

public final class Json {
    public static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private Json() {
    }

    /**
     * The JSON of a request text; a missing text reads as a missing node, text that is not JSON
     * answers 400.
     */
    public static JsonNode read(String text) throws ServiceException {
        try {
            return MAPPER.readTree(text == null ? "" : text);
        } catch (IOException e) {
            throw new ServiceException("the request is not JSON", 400);
        }
    }
}
