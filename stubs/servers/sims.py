# Stand-in for the SIM lookup site: GET /redirect.php?subCnic=N answers a page whose "<td" cells 8, 10, 12, 14
# and 16 hold the Mobilink, Telenor, Ufone, Zong and Warid SIM counts of N, read from sims.csv (zeros if unknown).
import csv, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

OPERATORS = ["Mobilink", "Telenor", "Ufone", "Zong", "Warid"]


def counts(cnic):
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "sims.csv")) as f:
        for row in csv.DictReader(f):
            if row["cnic"] == cnic:
                return [row[o.lower()] for o in OPERATORS]
    return ["0"] * 5


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/redirect.php":
            self.send_error(404)
            return
        cnic = parse_qs(url.query).get("subCnic", [""])[0]
        values = counts(cnic)
        rows = [("CNIC", cnic), ("Total", str(sum(int(v) for v in values))), ("Operator", "SIMs")]
        rows += list(zip(OPERATORS, values))
        body = "<html><body><table>" + "".join(
            '<tr><td>%s</td><td style="font-weight:bold;">%s</td></tr>' % r for r in rows) + "</table></body></html>"
        data = body.encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/html")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


HTTPServer(("", int(sys.argv[1])), Handler).serve_forever()
