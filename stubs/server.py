#!/usr/bin/env python3
"""Backend stand-in for the app (its real server can't be had here), Python 3 standard library only.

python3 stubs/server.py [port] [data file]   (defaults: 8080, stubs/data.json)
Every answer is computed from the data file, kept in memory; the token that login makes finds the user.
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "data.json")) as f:
    DATA = json.load(f)
SETTINGS = DATA["settings"]
NOBODY = {"betting_status": "0", "account_block_status": "1", "withdraw_status": "0", "transfer_point_status": "0",
          "wallet_amt": "0", "user_name": "", "mobile": "", "devices": [], "notifications": [], "wins": [], "bids": []}
# path: (where the list is, its key): the data file's own lists or the user's
LISTS = {"game_rates": (DATA, "rates"), "notices": (DATA, "notices"), "notifications": (None, "notifications"),
         "win_history": (None, "wins"), "bid_history": (None, "bids")}
tokens = {}


def dashboard(user):
    u = user or NOBODY
    answer = {key: u[key] for key in ("betting_status", "account_block_status", "withdraw_status",
                                      "transfer_point_status", "wallet_amt", "user_name", "mobile")}
    answer.update(SETTINGS["dashboard"])
    answer.update(status=user is not None, result=DATA["games"] if user else [], device_result=u["devices"],
                  notice_count=len(DATA["notices"]) if user else 0, notification_count=len(u["notifications"]))
    return answer


def login(body):
    user = next((u for u in DATA["users"]
                 if u["mobile"] == body.get("mobile") and u["password"] == body.get("password")), None)
    if user is None:
        return {"status": False, "msg": "Wrong mobile number or password", "unique_token": ""}
    token = secrets.token_hex(16)
    tokens[token] = user
    device_id = body.get("device_id") or ""
    if device_id not in [device["device_id"] for device in user["devices"]]:
        user["devices"].append({"device_id": device_id, "logout_status": "0", "security_pin_status": "0"})
    return {"status": True, "msg": "Login successful", "unique_token": token}


def answer(path, body):
    user = tokens.get(body.get("unique_token"))
    if path == "login":
        return login(body)
    if path == "dashboard":
        return dashboard(user)
    if path == "contact_details":
        return {"status": True, "whatsapp_no": SETTINGS["whatsapp_no"]}
    if path == "how_to_play":
        return {"status": user is not None, "content": SETTINGS["how_to_play"] if user else ""}
    if path in LISTS:
        owner, key = LISTS[path]
        return {"status": user is not None, "result": (owner or user)[key] if user else []}
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, reply):
        if reply is None:
            self.send_error(404)
            return
        data = json.dumps(reply).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.send(DATA["remote_config"] if self.path.strip("/") == "remote_config" else None)

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        self.send(answer(self.path.strip("/"), body))


if __name__ == "__main__":
    print(f"backend stand-in on http://localhost:{PORT}/", flush=True)
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
