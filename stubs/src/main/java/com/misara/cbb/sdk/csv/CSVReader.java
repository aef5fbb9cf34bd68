/*
 * Stand-in for the SDK's CSV reader: UTF-8 records of comma-separated fields, where a field in
 * double quotes may hold commas and doubled quotes.
 */
package com.misara.cbb.sdk.csv;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CSVReader {
    private final BufferedReader reader;

    private String next;

    public CSVReader(String fileName) throws FileNotFoundException, UnsupportedEncodingException {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
    }

    public boolean hasNext() throws IOException {
        if (next == null) {
            next = reader.readLine();
        }
        return next != null;
    }

    public String[] readNextRecord() throws IOException {
        if (!hasNext()) {
            return null;
        }
        String line = next;
        next = null;
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append('"');
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

    public void close() throws IOException {
        reader.close();
    }
}
