# Stand-in for the app publisher's server: serves the message zip (debug and production paths), zipped on the fly
# from message.xml of this folder with its Last-Modified time, the current version number (argv[2], default 1) and
# the analytics hits (analytics.php and __utm.gif). Requests come through the http proxy setting, so the request
# line holds the absolute URL. GET /log lists the URLs of every request served, one per line. With "broken" after
# the version, the message zip is cut short, as when a download breaks off.
# Usage: python3 publisher.py PORT [VERSION [broken]]
import email.utils
import io
import os
import sys
import urllib.parse
import zipfile
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
MESSAGE = os.path.join(HERE, "message.xml")
VERSION = sys.argv[2] if len(sys.argv) > 2 else "1"
BROKEN = sys.argv[3:] == ["broken"]
log = []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == "/log":
            return self.reply("\n".join(log).encode(), "text/plain")
        log.append(self.path)
        if path.startswith(("/a/xml/production/", "/urdunews/XMLgenerator/public/xml/debug/")) and path.endswith(".zip"):
            buf = io.BytesIO()
            with zipfile.ZipFile(buf, "w") as z:
                z.write(MESSAGE, "PDMSMessageXML.xml")
            modified = email.utils.formatdate(os.path.getmtime(MESSAGE), usegmt=True)
            body = buf.getvalue()
            return self.reply(body[:len(body) // 2] if BROKEN else body, "application/zip", modified)
        if path.startswith("/a/version/"):
            return self.reply(VERSION.encode(), "text/plain")
        if path.endswith(("/analytics.php", "/__utm.gif")):
            return self.reply(b"GIF89a", "image/gif")
        self.send_error(404)

    def reply(self, body, content_type, modified=None):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        if modified:
            self.send_header("Last-Modified", modified)
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("", int(sys.argv[1])), Handler).serve_forever()
