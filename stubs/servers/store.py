# Stand-in for the store's sign-in and payment service behind app_url (APICall/...): keeps the
# accounts it creates and the purchase orders in memory. Every purchase stays unpaid unless a
# test marks it paid with POST /test/markPaid (email, purchaseId).
import datetime
import json
import random
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

PRODUCTS = {"com.zenlator.cnicreader.removeads": {"name": "CNIC Reader: Remove Ads", "price": "250", "image": ""}}
accounts = []
orders = {}
paid = set()


def taken(form):
    for account in accounts:
        if account["email"] == form.get("email", form.get("name")):
            return "Email Already exists."
        if account["contact"] == form.get("contact"):
            return "Contact Already exists."
    return None


def order_of(form):
    for account in accounts:
        if account["email"] == form.get("email") and account["password"] == form.get("password"):
            return orders.setdefault((account["email"], form.get("purchaseId")), {})
    return None


def new_expiry(order):
    order["expiry"] = (datetime.date.today() + datetime.timedelta(days=3)).strftime("%d-%m-%Y")


def answer(path, form):
    if path == "/test/markPaid":
        paid.add((form.get("email"), form.get("purchaseId")))
        return "Success", ""
    if path == "/APICall/CheckUserName":
        return ("Failed", taken(form)) if taken(form) else ("Success", "")
    if path == "/APICall/CreateUser":
        if taken(form):
            return "Failed", taken(form)
        accounts.append({k: form.get(k) for k in ("name", "email", "password", "contact")})
        return "Success", "Account created."
    if path == "/APICall/ProductDetails":
        product = PRODUCTS.get(form.get("purchaseId"))
        return ("Success", product) if product else ("Failed", "Product not found.")
    order = order_of(form)
    if order is None:
        return "Failed", "Invalid email or password."
    if path == "/APICall/FetchPurchase":
        order["token"] = form.get("token")
        new_expiry(order)
        return "Success", order
    if path == "/APICall/GetToken":
        if "token" not in order:
            order["token"] = "".join(random.choice("0123456789") for _ in range(11))
            new_expiry(order)
        return "Success", order
    if path == "/APICall/PurchaseStatus":
        if (form.get("email"), form.get("purchaseId")) in paid:
            return "Paid", "Payment received."
        return "Unpaid", "Payment not received yet."
    return None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        result = answer(urlparse(self.path).path, form)
        if result is None:
            self.send_error(404)
            return
        reply = json.dumps({"status": result[0], "details": result[1]}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


HTTPServer(("", int(sys.argv[1])), Handler).serve_forever()
