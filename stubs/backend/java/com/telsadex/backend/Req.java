package com.telsadex.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One HTTP request: path, query, headers and the body's fields and files (form-encoded or multipart). */
class Req {
    static class Upload {
        final String field, fileName, type;
        final byte[] data;
        Upload(String field, String fileName, String type, byte[] data) {
            this.field = field; this.fileName = fileName; this.type = type; this.data = data;
        }
    }

    final String method, path;
    final String userId, lang, host;
    final Map<String, List<String>> fields = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final boolean multipart;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        String h = ex.getRequestHeaders().getFirst("user_id");
        userId = h == null ? "" : h.trim();
        String l = ex.getRequestHeaders().getFirst("lang");
        lang = "ar".equals(l) ? "ar" : "en";
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        host = hostHeader != null ? hostHeader : "127.0.0.1:" + ex.getLocalAddress().getPort();
        if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        multipart = type != null && type.startsWith("multipart/");
        if (multipart) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            add(k, v);
        }
    }

    private void add(String key, String value) {
        // "a[]" and "a" are the same list (Retrofit sends repeated keys for list parameters)
        if (key.endsWith("[]")) key = key.substring(0, key.length() - 2);
        fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n;]+)").matcher(headers);
            String partType = ct.find() ? ct.group(1).trim() : "";
            if (fileName != null) uploads.add(new Upload(name == null ? "file" : name, fileName, partType, data));
            else if (name != null) add(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A field's first value, trimmed; "" when absent. */
    String field(String key) {
        List<String> v = fields.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0).trim();
    }

    List<String> all(String key) {
        List<String> out = new ArrayList<>();
        for (String v : fields.getOrDefault(key, new ArrayList<>())) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    Upload upload(String preferredField) {
        for (Upload u : uploads) if (u.field.equals(preferredField)) return u;
        return uploads.isEmpty() ? null : uploads.get(0);
    }

    String base() {
        return "http://" + host;
    }
}
