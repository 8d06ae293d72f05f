package com.cytalia.nsk.nsmef.scaler.util;

import com.cytalia.nsk.nsmef.scaler.DynamicScalerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.fge.jackson.JsonLoader;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.core.report.ProcessingMessage;
import com.github.fge.jsonschema.core.report.ProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

/**
 * Validates the DynamicScaler configuration against its JSON schema and turns it into maps.
 */
public class JsonUtil {

	/**
	 * Returns true when the configuration file is valid against the schema file. Each violation
	 * is printed with the file and the reason, and false is returned. An unreadable file or a bad
	 * schema throws DynamicScalerException.
	 */
	public static boolean validateJSONConfigFile(String schemaFile, String configFile) throws DynamicScalerException {
		JsonNode schemaNode = load(schemaFile, "schema");
		JsonNode configNode = load(configFile, "configuration");
		ProcessingReport report;
		try {
			JsonSchema schema = JsonSchemaFactory.byDefault().getJsonSchema(schemaNode);
			report = schema.validate(configNode);
		} catch (ProcessingException e) {
			System.out.println("JSON Schema - " + schemaFile + " is not a valid schema. Reason : " + e.getMessage());
			throw new DynamicScalerException("Invalid JSON schema " + schemaFile + ". Reason : " + e.getMessage());
		}
		for (ProcessingMessage message : report) {
			System.out.println("JSON Schema - " + configFile + " : " + message.getMessage() + " " + message.asJson().path("instance"));
		}
		return report.isSuccess();
	}

	/**
	 * Parses the stream into a map whose objects are HashMaps, arrays ArrayLists and whole
	 * numbers Integers. Returns null when the stream cannot be parsed.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getJSONMappedObject(InputStream jsonInputStream) {
		try {
			return new ObjectMapper().readValue(jsonInputStream, HashMap.class);
		} catch (IOException e) {
			System.out.println("Unable to parse JSON configuration. Reason : " + e.getMessage());
			return null;
		}
	}

	private static JsonNode load(String fileName, String kind) throws DynamicScalerException {
		try {
			return JsonLoader.fromFile(new File(fileName));
		} catch (IOException e) {
			System.out.println("Unable to read JSON " + kind + " file " + fileName + ". Reason : " + e.getMessage());
			throw new DynamicScalerException("Unable to read JSON " + kind + " file " + fileName + ". Reason : " + e.getMessage());
		}
	}
}
