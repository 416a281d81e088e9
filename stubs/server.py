#!/usr/bin/env python3
"""Stand-in for the app's server, which cannot be had here.

It answers the endpoints that the built app calls (the v4 JSON API of evolution/api/API.java, the
cancel URL and the registration page of ApiPath, and the old XML addresses that xml/XMLParsingHandler
reads) in the formats the app parses, from the data file
stubs/data.json. It checks the sign-in against the members there and the tokenID header against the
tokens it gave out, and keeps the changes (register, cancel, watch, questionnaire, read, industries,
notified days) in memory, so later calls show them; the data file itself is not written.

    python3 stubs/server.py [--port PORT] [--data FILE]

prints "listening on http://127.0.0.1:PORT" and serves until stopped. GET /stub/members/ACCOUNT shows
a member's data as it stands, for the tests.
"""
import argparse
import datetime
import html
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse, urlencode
from xml.sax.saxutils import escape, quoteattr

V4 = "/onSiteSystem/v4/"
OLD = "/API/Messenger/Old/"
NO_LOGIN = "003"            # the app's api_fail_003_no_login
NO_CHECK_IN = "尚未報到"     # the app's api_error_no_check_in


class Refused(Exception):
    def __init__(self, message, err=""):
        super().__init__(message)
        self.message, self.err = message, err


def day(offset):
    """A date offset days from today, as the app reads them (yyyy/MM/dd)."""
    return (datetime.date.today() + datetime.timedelta(days=offset)).strftime("%Y/%m/%d")


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.tokens = {}  # token -> (account, deviceID)

    # --- members and tokens ---
    def member(self, account):
        return self.data["members"][account]

    def login(self, account, password, device):
        member = self.data["members"].get(account)
        if member is None or member["password"] != password:
            raise Refused("帳號或密碼錯誤")
        token = secrets.token_hex(16)
        self.tokens[token] = (account, device)
        first = member.get("firstLogin", False)
        member["firstLogin"] = False
        return {"TOKEN_ID": token, "MEMBER_TYPE": member.get("memberType", "EP"), "isFirstLogin": first}

    def logout(self, device):
        for token in [t for t, (_, d) in self.tokens.items() if d == device]:
            del self.tokens[token]

    def account(self, token):
        if token not in self.tokens:
            raise Refused("請重新登入", NO_LOGIN)
        return self.tokens[token][0]

    # --- activities ---
    def event(self, event_id):
        if event_id not in self.data["events"]:
            raise Refused("查無此活動")
        return self.data["events"][event_id]

    def buyer(self, buyer_id):
        if buyer_id not in self.data["buyers"]:
            raise Refused("查無此買主")
        return self.data["buyers"][buyer_id]

    def categories(self):
        out = []
        for c in self.data["categories"]:
            events = [{"id": e, "name": self.event(e)["name"], "date": day(self.event(e)["day"]),
                       "enrollDate": day(self.event(e)["enrollDay"])} for e in c["events"]]
            out.append({"id": c["id"], "name": c["name"], "count": len(events), "events": events})
        return out

    def detail(self, event_id, notice_id, account):
        event = self.event(event_id)
        if account and notice_id:
            for n in self.member(account)["notices"]:
                if n["id"] == notice_id:
                    n["read"] = True
        buyers = [{"id": b, "name": self.buyer(b)["name"], "country": self.buyer(b)["countryName"],
                   "products": self.buyer(b)["product"]} for b in event["buyers"]]
        return {"title": event["name"], "url_text": event.get("urlText", ""), "desc": event.get("desc", ""),
                "url": event.get("url", ""), "unread": self.unread(account, 7) if account else 0,
                "columns": event["columns"], "buyers": buyers}

    # --- the member's tickets ---
    def ticket(self, account, event_id):
        for t in self.member(account)["tickets"]:
            if t["eventID"] == event_id:
                return t
        raise Refused("您未報名此活動")

    def events(self, account):
        out = []
        for t in self.member(account)["tickets"]:
            e = self.event(t["eventID"])
            out.append({"eventID": t["eventID"], "eventName": e["name"], "eventDate": day(e["day"]),
                        "eventLocation": e["location"], "systemID": t["systemID"], "ticketID": t["ticketID"],
                        "isExpired": 1 if e["day"] < 0 else 0, "isRegistered": 1,
                        "showQuestionnaire": t["questionnaire"], "isShowAppointments": t["appointments"]})
        return out

    def sessions(self, account, event_id):
        t = self.ticket(account, event_id)
        e = self.event(event_id)
        out = []
        for s in t["sessions"]:
            b = self.buyer(s["buyerID"])
            start = s["time"].split("-")[0]
            out.append({"sessionID": s["sessionID"], "sessionDate": day(e["day"]), "sessionTime": s["time"],
                        "sessionStatus": s["status"], "buyerID": s["buyerID"], "buyerName": b["name"],
                        "deskNo": b["deskNo"], "deskNoURL": b.get("deskNoURL", ""),
                        "isCheckedIn": t["checkedIn"], "enterBefore": day(e["day"]) + " " + s["enterBefore"],
                        "enterEnd": day(e["day"]) + " " + start})
        return out

    def buyers(self, account, event_id, can_register):
        t = self.ticket(account, event_id)
        if can_register and not t["checkedIn"]:
            raise Refused(NO_CHECK_IN)
        out = []
        for b_id in self.event(event_id)["buyers"]:
            b = self.buyer(b_id)
            free = [{"sessionID": s["sessionID"], "sessionTime": s["time"]} for s in b["sessions"] if not s.get("taken")]
            if can_register and not free:
                continue
            out.append({"buyerID": b_id, "buyerName": b["name"], "buyerCountryID": b["countryID"],
                        "buyerCountryName": b["countryName"], "buyerIndustry": b["industries"],
                        "isNotification": b_id in t["watched"], "availableSession": free,
                        "deskNo": b["deskNo"], "deskNoURL": b.get("deskNoURL", "")})
        return out

    def buyer_info(self, account, event_id, buyer_id):
        self.ticket(account, event_id)
        b = self.buyer(buyer_id)
        return {"buyerID": buyer_id, "buyerName": b["name"], "buyerCountryID": b["countryID"],
                "buyerCountryName": b["countryName"], "buyerProduct": b["product"], "buyerURL": b["url"]}

    def watch(self, account, event_id, buyer_id, add):
        t = self.ticket(account, event_id)
        self.buyer(buyer_id)
        if add and buyer_id not in t["watched"]:
            t["watched"].append(buyer_id)
        if not add and buyer_id in t["watched"]:
            t["watched"].remove(buyer_id)

    def on_site_register(self, account, event_id, buyer_id, session_id):
        t = self.ticket(account, event_id)
        if not t["checkedIn"]:
            raise Refused(NO_CHECK_IN)
        for s in self.buyer(buyer_id)["sessions"]:
            if s["sessionID"] == session_id and not s.get("taken"):
                s["taken"] = True
                hour, minute = map(int, s["time"].split("-")[0].split(":"))
                before = (hour * 60 + minute - 10) % 1440
                t["sessions"].append({"sessionID": session_id, "buyerID": buyer_id, "time": s["time"], "status": 0,
                                      "enterBefore": "%02d:%02d" % divmod(before, 60)})
                return {"eventID": event_id, "buyerID": buyer_id, "sessionID": session_id}
        raise Refused("此時段已無法候補")

    def questionnaire(self, account, event_id, star, note):
        t = self.ticket(account, event_id)
        if t["questionnaire"] != 1:
            raise Refused("問卷未開放")
        t["answer"] = {"star": star, "note": note}
        t["questionnaire"] = 2

    # --- reservations ---
    def reservations(self, account):
        out = []
        for r in self.member(account)["reservations"]:
            e, b = self.event(r["meetingID"]), self.buyer(r["buyerID"])
            start = day(e["day"]) + " " + r["time"].split("-")[0]
            out.append({"buyer_name": b["name"], "buyer_id": r["buyerID"], "meeting_id": r["meetingID"],
                        "meeting_name": e["name"], "meeting_start": start,
                        "meeting_end": day(e["day"]) + " " + r["time"].split("-")[1], "meeting_time": r["time"],
                        "register_id": r["registerID"], "meeting_place": e["location"], "deskNo": b["deskNo"],
                        "register_products": r["products"], "approve_status": r["status"],
                        "is_backup": r.get("backup", False), "push_reminder": False})
        return out

    def cancel(self, account, buyer_id, register_id):
        for r in self.member(account)["reservations"]:
            if r["registerID"] == register_id and r["buyerID"] == buyer_id:
                if r["status"] != 0:
                    raise Refused("此預約無法取消")
                r["status"] = 3
                return
        raise Refused("查無此預約")

    def register(self, account, buyer_id, products):
        event_id = next(e for e, v in self.data["events"].items() if buyer_id in v["buyers"])
        reservations = self.member(account)["reservations"]
        register_id = "R%d" % (len(reservations) + 1001)
        reservations.append({"registerID": register_id, "buyerID": buyer_id, "meetingID": event_id,
                             "time": self.data["events"][event_id]["registerTime"], "products": products, "status": 0})
        return register_id

    # --- notices and settings ---
    def notices(self, account, days):
        out = []
        for n in self.member(account)["notices"]:
            if days is None or n["age"] <= days:
                out.append(n)
        return out

    def unread(self, account, days):
        return len([n for n in self.notices(account, days) if not n.get("read")])

    def message_list(self, account, days):
        return [{"id": n["id"], "title": n["title"], "online_date": day(-n["age"]), "type": n["type"],
                 "type_name": n["typeName"], "url": n.get("url", ""), "link_id": n.get("linkID", ""),
                 "is_read": bool(n.get("read"))} for n in self.notices(account, days)]


def xml(tag, value):
    return "<%s>%s</%s>" % (tag, escape(str(value)), tag)


class OldXml:
    """The old version's XML documents, read by the SAX handlers of xml/handler."""

    def __init__(self, store):
        self.s = store

    def codes(self, event_id):
        e = self.s.event(event_id)
        return ",".join(sorted({i["industryID"] for b in e["buyers"] for i in self.s.buyer(b)["industries"]}))

    def procurement(self):
        out = []
        for c in self.s.data["categories"]:
            meetings = []
            for e_id in c["events"]:
                e = self.s.event(e_id)
                meetings.append("<Meeting id=%s>%s%s%s%s%s%s%s%s</Meeting>" % (
                    quoteattr(e_id), xml("Name", e["name"]), xml("Type", c["id"]),
                    xml("MeetingStart", day(e["day"]) + " 09:30"), xml("MeetingEnd", day(e["day"]) + " 17:00"),
                    xml("RegStart", day(e["pubDay"])), xml("RegEnd", day(e["enrollDay"])),
                    xml("PubDate", day(e["pubDay"])), xml("TaitraCode", self.codes(e_id))))
            out.append("<MeetingCategory id=%s name=%s count=\"%d\">%s</MeetingCategory>"
                       % (quoteattr(str(c["id"])), quoteattr(c["name"]), len(meetings), "".join(meetings)))
        return "<Meetings>%s</Meetings>" % "".join(out)

    def detail(self, event_id):
        e, o = self.s.event(event_id), self.s.data["organiser"]
        buyers = "".join("<Buyer id=%s>%s%s%s%s</Buyer>" % (
            quoteattr(b), xml("Name", self.s.buyer(b)["name"]), xml("Country", self.s.buyer(b)["countryName"]),
            xml("Product", self.s.buyer(b)["product"]),
            xml("TaitraCode", ",".join(i["industryID"] for i in self.s.buyer(b)["industries"]))) for b in e["buyers"])
        return "<MeetingDetail>%s%s%s%s%s%s%s%s<Buyers>%s</Buyers></MeetingDetail>" % (
            xml("Name", e["name"]), xml("Contactor", o["contact"]), xml("TEL", o["tel"]), xml("FAX", o["fax"]),
            xml("Email", o["email"]), xml("Desc", e.get("desc", "")), xml("Place", e["location"]),
            xml("URL", e.get("url", "")), buyers)

    def member_by_ban(self, ban):
        for account, m in self.s.data["members"].items():
            if m.get("invnum") == ban:
                return account
        raise Refused("查無此統一編號")

    def reservations(self, ban):
        rows = []
        for r in self.s.reservations(self.member_by_ban(ban)):
            rows.append("<RegisterDetail>%s</RegisterDetail>" % "".join(xml(t, v) for t, v in (
                ("MeetingID", r["meeting_id"]), ("MeetingName", r["meeting_name"]), ("RegisterID", r["register_id"]),
                ("BuyerID", r["buyer_id"]), ("BuyerCompanyName", r["buyer_name"]), ("MeetingTime", r["meeting_time"]),
                ("MeetingPlace", r["meeting_place"]), ("DeskNo", r["deskNo"]), ("RegisterProduct", r["register_products"]),
                ("RegisterProductUrl", ""), ("ApproveStatus", r["approve_status"]),
                ("IsAfterRegister", 1 if r["is_backup"] else 0), ("PushReminder", 30),
                ("startDate", r["meeting_start"]), ("endDate", r["meeting_end"]))))
        return "<Reservations>%s</Reservations>" % "".join(rows)

    def messages(self, account, last_date, codes):
        member = self.s.member(account)
        wanted = set(filter(None, codes.split(",")))
        out = []
        for n in member["notices"]:
            published = day(-n["age"])
            event_codes = set(self.codes(n["linkID"]).split(",")) if n.get("linkID") else set()
            if published < last_date or (wanted and event_codes and not wanted & event_codes):
                continue
            out.append("<Message>%s</Message>" % "".join(xml(t, v) for t, v in (
                ("ID", n["id"]), ("Name", n["title"]), ("Type", n["type"]), ("lastDate", published),
                ("pubDate", published), ("beginDate", published), ("endDate", day(30 - n["age"])),
                ("AddrOrUrl", n.get("url", "")), ("TaitraCode", ",".join(sorted(event_codes))))))
        return "<BuyerMessenger>%s<Messages>%s</Messages></BuyerMessenger>" % (
            xml("invnum", member.get("invnum", "")), "".join(out))

    def answer(self, name, p):
        if name == "AllProcurement.ashx":
            return self.procurement()
        if name == "MeetingDetail.ashx":
            return self.detail(p["id"])
        if name == "GetMyReservation.aspx":
            return self.reservations(p["Ban"])
        if name == "GetMessage.ashx":
            return self.messages(p["Account"], p["lastDate"], p.get("TaitraCode", ""))
        if name == "IndustrySave.ashx":
            self.s.member(p["Account"])["industries"] = p["TaitraCode"]
            return "<Result>OK</Result>"
        raise Refused("unknown endpoint " + name)


class Handler(BaseHTTPRequestHandler):
    store = None

    def log_message(self, fmt, *args):
        pass

    def send(self, code, body, kind="application/json; charset=utf-8"):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        self.handle_any({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def handle_any(self, form):
        url = urlparse(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        params.update(form)
        path = url.path
        try:
            if path.startswith("/stub/members/"):
                member = self.store.member(path[len("/stub/members/"):])
                return self.send(200, json.dumps(member, ensure_ascii=False))
            if path == V4 + "Register/register.aspx":
                return self.send(200, self.register_page(params), "text/html; charset=utf-8")
            if path.startswith(OLD):
                return self.send(200, OldXml(self.store).answer(path[len(OLD):], params), "text/xml; charset=utf-8")
            if not path.startswith(V4):
                return self.send(404, "not found", "text/plain")
            data = self.v4(path[len(V4):], params)
            self.send(200, json.dumps({"Success": True, "Err": "", "Message": "", "data": data}, ensure_ascii=False))
        except Refused as r:
            if path.startswith(OLD):
                return self.send(404, r.message, "text/plain; charset=utf-8")
            self.send(200, json.dumps({"Success": False, "Err": r.err, "Message": r.message}, ensure_ascii=False))
        except KeyError as k:
            self.send(200, json.dumps({"Success": False, "Err": "", "Message": "缺少參數 %s" % k}, ensure_ascii=False))

    def v4(self, name, p):
        s = self.store
        device = self.headers.get("deviceID", "")
        if name == "Member/Login.ashx":
            return s.login(p["USER_ID"], p["PASSWORD"], device)
        if name == "Member/Logout.ashx":
            return s.logout(device)
        if name == "Messenger/AllProcurement.ashx":
            return s.categories()
        if name == "Messenger/messageDetail.ashx":
            token = self.headers.get("tokenID")
            return s.detail(p["link_id"], p.get("id", ""), s.account(token) if token else None)
        account = s.account(self.headers.get("tokenID", ""))
        member = s.member(account)
        days = int(p["days"]) if "days" in p else None
        if name == "Register/myEventList.ashx":
            return s.events(account)
        if name == "Register/mySessionList.ashx":
            return s.sessions(account, p["eventID"])
        if name == "Register/myBuyerList.ashx":
            return s.buyers(account, p["eventID"], p["canRegister"] == "1")
        if name == "Register/BuyerInfo.ashx":
            return s.buyer_info(account, p["eventID"], p["buyerID"])
        if name == "Register/myBuyerNotification.ashx":
            return s.watch(account, p["eventID"], p["buyerID"], p["add"] == "1")
        if name == "Register/onSiteRegister.ashx":
            return s.on_site_register(account, p["eventID"], p["buyerID"], p["sessionID"])
        if name == "Register/myQuestionnaire.ashx":
            return s.questionnaire(account, p["eventID"], int(p["star"]), p["note"])
        if name == "Register/myReservation.ashx":
            return s.reservations(account)
        if name == "Register/cancelReservation.ashx":
            return s.cancel(account, p["buyerID"], p["registerID"])
        if name == "Messenger/messageList.ashx":
            return s.message_list(account, days)
        if name == "Messenger/UnReadCount.ashx":
            return s.unread(account, days)
        if name == "Messenger/SaveTaitraCode.ashx":
            member["industries"] = p["taitraCodes"]
            return None
        if name == "Member/NotificationDay.ashx":
            member["notificationDays"] = int(p["days"])
            return None
        raise Refused("unknown endpoint " + name)

    def register_page(self, p):
        account = self.store.account(p.get("tokenID", ""))
        buyer = self.store.buyer(p["buyerID"])
        if "products" in p:
            register_id = self.store.register(account, p["buyerID"], p["products"])
            return "<html><body><p>已送出預約 %s，等待審核。</p></body></html>" % register_id
        query = urlencode({"buyerID": p["buyerID"], "tokenID": p["tokenID"]})
        return ("<html><body><h3>%s</h3><form method='post' action='?%s'>"
                "<input name='products' placeholder='洽談產品'><button>送出預約</button></form></body></html>"
                % (html.escape(buyer["name"]), query))


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    Handler.store = Store(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
