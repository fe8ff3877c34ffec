"""Stand-in for the app's content server (Constants.SERVER_URL), for runs and tests on this machine.

Serves under /PhotoCollage/, all built at request time from the folders in data/ beside this file:
  frames.json         {"pip_frames": [{"image_url"}], "photo_frames": [{"id", "cat_name", "cat_list"}]}
                      from data/pip_frames/*.png and data/photo_frames/<category>/*.png
  stickers.json       {"stickers_new": [{"id", "cat_title", "cat_thumbnail", "cat_list"}]}
                      from data/stickers/<category>/*.png (thumbnail.png is the category's thumbnail)
  Resources_data.zip  data/assets/ packed with paths relative to it (e.g. Backgrounds/bg1.png),
                      as MainActivity unpacks it into files/Photo Collage/
  <path>.png          the file data/<path>.png
Image URLs point back at this server through the request's Host header. Category ids are "1", "2", ...
(the app parses them as integers), in name order.

Run: python3 stubs/server/server.py --port 8765   (listens on 127.0.0.1; stops on SIGTERM or Ctrl-C)
and start the app with -Dcollage.server=http://127.0.0.1:8765/PhotoCollage/
"""
import argparse, io, json, os, signal, sys, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, unquote, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
PREFIX = '/PhotoCollage/'


def pngs(rel):
    folder = os.path.join(DATA, rel)
    return sorted(f for f in os.listdir(folder) if f.endswith('.png')) if os.path.isdir(folder) else []


def folders(rel):
    folder = os.path.join(DATA, rel)
    return sorted(d for d in os.listdir(folder) if os.path.isdir(os.path.join(folder, d))) if os.path.isdir(folder) else []


class Handler(BaseHTTPRequestHandler):
    def url(self, rel):
        return 'http://' + self.headers.get('Host', '127.0.0.1') + PREFIX + quote(rel)

    def items(self, rel, skip=()):
        return [{'image_url': self.url(rel + '/' + f)} for f in pngs(rel) if f not in skip]

    def frames(self):
        return {'pip_frames': self.items('pip_frames'),
                'photo_frames': [{'id': str(i), 'cat_name': c, 'cat_list': self.items('photo_frames/' + c)}
                                 for i, c in enumerate(folders('photo_frames'), 1)]}

    def stickers(self):
        return {'stickers_new': [{'id': str(i), 'cat_title': c,
                                  'cat_thumbnail': self.url('stickers/' + c + '/thumbnail.png'),
                                  'cat_list': self.items('stickers/' + c, skip=('thumbnail.png',))}
                                 for i, c in enumerate(folders('stickers'), 1)]}

    def assets_zip(self):
        buf, root = io.BytesIO(), os.path.join(DATA, 'assets')
        with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
            for top, dirs, files in os.walk(root):
                dirs.sort()
                for f in sorted(files):
                    z.write(os.path.join(top, f), os.path.relpath(os.path.join(top, f), root))
        return buf.getvalue()

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        name = path[len(PREFIX):] if path.startswith(PREFIX) else None
        file = os.path.realpath(os.path.join(DATA, name or ''))
        if name == 'frames.json':
            self.send(200, 'application/json', json.dumps(self.frames(), indent=1).encode())
        elif name == 'stickers.json':
            self.send(200, 'application/json', json.dumps(self.stickers(), indent=1).encode())
        elif name == 'Resources_data.zip':
            self.send(200, 'application/zip', self.assets_zip())
        elif name and file.startswith(DATA + os.sep) and file.endswith('.png') and os.path.isfile(file):
            with open(file, 'rb') as f:
                self.send(200, 'image/png', f.read())
        else:
            self.send(404, 'text/plain', b'not found\n')

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    parser = argparse.ArgumentParser(description='Stand-in for the photo-collage content server.')
    parser.add_argument('--port', type=int, default=8765)
    server = ThreadingHTTPServer(('127.0.0.1', parser.parse_args().port), Handler)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    print('serving %s on http://127.0.0.1:%d%s' % (DATA, server.server_port, PREFIX), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == '__main__':
    main()
