/*
 * Stand-in for the pay server, the billing service the app calls over HTTP (ApiService, base URL
 * R.string.pay_server_url). Plain Java on this machine; it takes no money: every order stays
 * unpaid unless a test's own call to markPaid marks it paid.
 *   GET  /vip_price                          price list, the type-4 row's price_json.price1 in fen
 *   GET  /pay_type                           {"type":n}: 0 微信, 1 支付宝, 2 both
 *   POST /pay_h5?pay_type=&total_price=      a new order: code 200, order_num, pay_url (here)
 *   GET  /pay_page?order_num=&pay_type=      the pay_url page: leads on to weixin:// or alipays://
 *   GET  /pay_result?order_num=              {"state":false} unless marked paid
 * Start: java -cp target/classes payserver.PayServer 8866
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {
    /** The type-4 price, in fen. */
    public volatile int price = 3800;
    /** The pay methods offered: 0 微信, 1 支付宝, 2 both. */
    public volatile int payType = 2;

    private final HttpServer server;
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger orders = new AtomicInteger();

    /** Serves on localhost:port (0 = a free port) until stop(). */
    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Only a test calls this: the order now reads as paid. */
    public void markPaid(String orderNum) {
        paid.add(orderNum);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        if (path.equals("/vip_price")) {
            body = "[{\"type\":4,\"price_json\":{\"price1\":" + price + "}}]";
        } else if (path.equals("/pay_type")) {
            body = "{\"type\":" + payType + "}";
        } else if (path.equals("/pay_h5") && exchange.getRequestMethod().equals("POST")) {
            String order = "QX" + System.currentTimeMillis() + orders.incrementAndGet();
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/pay_page?order_num=" + order + "&pay_type=" + query.get("pay_type");
            body = "{\"code\":200,\"order_num\":\"" + order + "\",\"pay_url\":\"" + url + "\"}";
        } else if (path.equals("/pay_page")) {
            String app = "1".equals(query.get("pay_type")) ? "alipays://platformapi/startapp?order_num="
                    : "weixin://wap/pay?order_num=";
            String next = app + query.get("order_num");
            type = "text/html; charset=utf-8";
            body = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                    + "<body><a href=\"" + next + "\">pay</a></body></html>";
        } else if (path.equals("/pay_result")) {
            body = "{\"state\":" + paid.contains(query.get("order_num")) + "}";
        } else {
            code = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        new PayServer(port);
        System.out.println("pay server stand-in on http://localhost:" + port + "/ (orders stay unpaid)");
    }
}
