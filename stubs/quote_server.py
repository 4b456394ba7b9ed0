#!/usr/bin/env python3
"""Stand-in for the app's server, for trying the quote screen on this machine.

Usage: python3 stubs/quote_server.py [port]   (default 18205, the app's setting server_url)

Takes quote messages {"head": {"code": 205}, "body": {...}} and keeps the quotes in memory: a quote
without a freight ID gets the next one, one with a freight ID replaces the quote stored under it.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

quotes = {}


class QuoteHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        message = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        code, body = message["head"]["code"], message["body"]
        if code != 205:
            return self.answer(code, {"code": -1, "msg": "不支持的消息：%s" % code})
        if not body.get("goodsID"):
            return self.answer(code, {"code": -2, "msg": "缺少货物编号"})
        freight = body.get("freightInfo") or {}
        freight_id = freight.get("freightID") or str(len(quotes) + 1)
        freight["freightID"] = freight_id
        body["freightInfo"] = freight
        quotes[freight_id] = body
        mode = body.get("deliveryModeInfo") or {}
        print("goods %s freight %s total %.2f fees %d delivery %s %s" % (
            body["goodsID"], freight_id, freight.get("total", 0), len(freight.get("arrFeesInfo") or []),
            mode.get("deliveryMode"), mode.get("deliveryModeDesc", "")), flush=True)
        self.answer(code, {"code": 0, "freightID": freight_id})

    def answer(self, code, body):
        data = json.dumps({"head": {"code": code}, "body": body}, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18205
    server = HTTPServer(("127.0.0.1", port), QuoteHandler)
    print("quote server on port %d" % port, flush=True)
    server.serve_forever()
