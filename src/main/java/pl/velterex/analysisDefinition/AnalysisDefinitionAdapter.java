/*
 * Wraps each definition in a JSON object that stores the concrete class's simple name under "type"
 * and its fields under "properties". On reading, it resolves that name against the packages listed
 * by AnalysisType and deserializes the properties into the class it finds.
 */
package pl.velterex.analysisDefinition;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class AnalysisDefinitionAdapter
        implements JsonSerializer<AnalysisDefinition>, JsonDeserializer<AnalysisDefinition> {

    @Override
    public JsonElement serialize(AnalysisDefinition src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("type", new JsonPrimitive(src.getClass().getSimpleName()));
        // Serializing with the runtime class lets Gson write the fields reflectively; the adapter
        // is registered for AnalysisDefinition only, so this call does not re-enter it.
        jsonObject.add("properties", context.serialize(src, src.getClass()));
        return jsonObject;
    }

    @Override
    public AnalysisDefinition deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {

        final JsonObject jsonObject = json.getAsJsonObject();
        // A missing "type" member makes get return null, so getAsString throws a
        // NullPointerException.
        final String simpleFullName = jsonObject.get("type").getAsString();
        final JsonElement properties = jsonObject.get("properties");

        // Maps the stored name SignalLevelBDT to SignalLevelBWI; every other name passes through
        // unchanged.
        String simpleName =  checkClassSimpleNameChanged(simpleFullName);
        // falls back to the requested type when no analysis package holds the class
        Type analysisClass = type;
        String[] packagesNames = AnalysisType.getPackagesNames();
        // Packages are tried in AnalysisType declaration order and the first one containing the
        // class wins; a failed lookup just moves on to the next package.
        for (String packageName : packagesNames) {
            try {
                analysisClass = Class.forName(packageName + "." + simpleName);
                break;
            } catch (ClassNotFoundException ignore) {
            }
        }

        return context.deserialize(properties, analysisClass);
    }

    private String checkClassSimpleNameChanged(String simpleFullName) {
        if(simpleFullName.equals("SignalLevelBDT"))
            simpleFullName = "SignalLevelBWI";
        return simpleFullName;
    }
}
