// Stand-in server replacement: the Tencent location web service (apis.map.qq.com), from the seed's places.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers reverse-geocoding and place search from the seed's "places" list rather than from live
 * map data, and never reads or checks the key parameter that the real web service requires.
 */
public class MapApi {

    static final int RADIUS = 1000;

    static void register() {
        Server.route("/ws/geocoder/v1/", MapApi::geocoder);
        Server.route("/ws/geocoder/v1", MapApi::geocoder);
        Server.route("/ws/place/v1/search", MapApi::search);
    }

    static List<JsonObject> places() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Server.store.seed.getAsJsonArray("places")) list.add(e.getAsJsonObject());
        return list;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static JsonObject poi(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsString());
        o.addProperty("title", p.get("title").getAsString());
        o.addProperty("address", p.get("address").getAsString());
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", p.get("lat").getAsDouble());
        loc.addProperty("lng", p.get("lng").getAsDouble());
        o.add("location", loc);
        return o;
    }

    static Object failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 310);
        o.addProperty("message", message);
        return Server.Raw.json(o);
    }

    /**
     * GET ?location=lat,lng&get_poi=1: the address of the nearest seed place and the places within
     * RADIUS metres, nearest first.
     */
    static Object geocoder(Server.Req r) {
        String[] ll = r.query.getOrDefault("location", "").split(",");
        if (ll.length != 2) return failure("请求参数信息有误");
        double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
        List<JsonObject> all = places();
        all.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
        JsonObject nearest = all.get(0);
        JsonObject result = new JsonObject();
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", lat);
        loc.addProperty("lng", lng);
        result.add("location", loc);
        result.addProperty("address", nearest.get("address").getAsString());
        JsonObject ad = new JsonObject();
        ad.addProperty("nation", "中国");
        ad.addProperty("province", nearest.get("province").getAsString());
        ad.addProperty("city", nearest.get("city").getAsString());
        ad.addProperty("district", nearest.get("district").getAsString());
        result.add("ad_info", ad);
        JsonArray pois = new JsonArray();
        if ("1".equals(r.query.get("get_poi"))) {
            for (JsonObject p : all) {
                double d = distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d > RADIUS) break;
                JsonObject o = poi(p);
                o.addProperty("_distance", Math.round(d));
                pois.add(o);
            }
        }
        result.addProperty("poi_count", pois.size());
        result.add("pois", pois);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "query ok");
        o.add("result", result);
        return Server.Raw.json(o);
    }

    /**
     * GET ?keyword=K&boundary=region(CITY,0)&page_size=N&page_index=I: seed places whose title or
     * address contains K, in CITY.
     */
    static Object search(Server.Req r) {
        String keyword = r.query.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) return failure("keyword参数错误");
        String boundary = r.query.getOrDefault("boundary", "");
        // Only a region(...) boundary is read, and any value after the city is ignored. The real
        // service also accepts nearby(...) and rectangle(...) boundaries; here those give an empty
        // city key, which every seed place's city check passes.
        String city = boundary.startsWith("region(") ? boundary.substring(7).split("[,)]")[0].trim() : "";
        String cityKey = city.replaceAll("市$", "");
        int size = Integer.parseInt(r.query.getOrDefault("page_size", "10"));
        int index = Integer.parseInt(r.query.getOrDefault("page_index", "1"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places()) {
            boolean text = p.get("title").getAsString().contains(keyword) || p.get("address").getAsString().contains(keyword);
            if (text && p.get("city").getAsString().contains(cityKey)) found.add(p);
        }
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) data.add(poi(found.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "query ok");
        o.addProperty("count", found.size());
        o.add("data", data);
        return Server.Raw.json(o);
    }
}
