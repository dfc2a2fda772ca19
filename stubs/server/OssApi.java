// Stand-in server replacement: the STS credentials call, the OSS bucket (object PUT/GET) and a placeholder picture
// for the pictures the seed and the app name on their other hosts.

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

import javax.imageio.ImageIO;

public class OssApi {

    static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    static final String BUCKET = "example-bucket";
    /** One plain grey-blue square (PNG), served for any picture path that holds nothing. */
    static final byte[] PLACEHOLDER = placeholder();

    static void register() {
        Server.route("/ugc/api/pets/AssumeRole", OssApi::assumeRole);
    }

    /**
     * Temporary credentials, read both by the OSS SDK's OSSAuthCredentialsProvider (GET,
     * StatusCode/AccessKeyId/... ) and by the app's AliConfigBean (POST, statusCode/accessKeyId/...).
     * Not wrapped in the envelope.
     */
    static Object assumeRole(Server.Req r) {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        String expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][]{{"StatusCode", "200"}, {"AccessKeyId", id}, {"AccessKeySecret", secret},
                {"SecurityToken", token}, {"Expiration", expiration}, {"Endpoint", ENDPOINT}, {"Bucket", BUCKET}}) {
            o.addProperty(kv[0], kv[1]);
            o.addProperty(Character.toLowerCase(kv[0].charAt(0)) + kv[0].substring(1), kv[1]);
        }
        return Server.Raw.json(o);
    }

    /**
     * Any path without a handler: an object of a bucket. Virtual-host style
     * (BUCKET.oss-....aliyuncs.com/KEY) or path style (/BUCKET/KEY). PUT stores the bytes,
     * GET/HEAD returns them.
     */
    static Object object(Server.Req r) throws Exception {
        String key = r.path.substring(1);
        String bucket;
        int dot = r.host.indexOf('.');
        // Any bucket name is accepted, and objects are stored under it; real OSS answers a bucket
        // that does not exist with 404 NoSuchBucket.
        if (r.host.endsWith(".aliyuncs.com") && dot > 0 && r.host.substring(dot + 1).startsWith("oss-")) {
            bucket = r.host.substring(0, dot);
        } else {
            int slash = key.indexOf('/');
            bucket = slash < 0 ? key : key.substring(0, slash);
            key = slash < 0 ? "" : key.substring(slash + 1);
        }
        String name = bucket + "/" + key;
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase().substring(0, 24);
        if ("PUT".equals(r.method) && !key.isEmpty()) {
            String md5 = r.header("Content-MD5");
            byte[] digest = MessageDigest.getInstance("MD5").digest(r.body);
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest))) {
                return error(400, "InvalidDigest", "The Content-MD5 you specified was invalid.", requestId);
            }
            Store.StoredObject o = new Store.StoredObject();
            o.bytes = r.body;
            o.contentType = r.header("Content-Type");
            o.etag = "\"" + HexFormat.of().withUpperCase().formatHex(digest) + "\"";
            o.crc64 = crc64(r.body);
            o.lastModified = System.currentTimeMillis();
            Server.store.objects.put(name, o);
            return new Server.Raw(200, null, new byte[0]).header("ETag", o.etag).header("x-oss-request-id", requestId)
                    .header("x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc64))
                    .header("Content-MD5", Base64.getEncoder().encodeToString(digest));
        }
        Store.StoredObject o = Server.store.objects.get(name);
        if (("GET".equals(r.method) || "HEAD".equals(r.method)) && o != null) {
            return new Server.Raw(200, o.contentType == null ? "application/octet-stream" : o.contentType, o.bytes)
                    .header("ETag", o.etag).header("x-oss-request-id", requestId)
                    .header("x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc64))
                    .header("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                            .format(Instant.ofEpochMilli(o.lastModified).atZone(java.time.ZoneOffset.UTC)));
        }
        // A DELETE, or any other method, also ends here with 404 NoSuchKey and removes nothing,
        // whereas real OSS deletes the object and answers 204, even when the key is missing.
        if (r.host.endsWith(".aliyuncs.com")) {
            return error(404, "NoSuchKey", "The specified key does not exist.", requestId);
        }
        if (r.path.matches("(?i).*\\.(jpe?g|png|gif|webp)")) {
            return new Server.Raw(200, "image/png", PLACEHOLDER);
        }
        byte[] body = Server.GSON.toJson(Server.envelope(404, "no handler for " + r.method + " " + r.path, null))
                .getBytes(StandardCharsets.UTF_8);
        return new Server.Raw(404, "application/json;charset=utf-8", body);
    }

    static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x9E, 0xB8, 0xD0));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An OSS error reply (XML), which the SDK turns into a ServiceException. */
    static Server.Raw error(int status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n</Error>\n";
        return new Server.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", requestId);
    }

    static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[n] = c;
        }
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected, init and xorout all ones), as OSS computes it. */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }
}
