(ns selviro-tool-store.core
  (:require [clojure.data.json :as json]
            [clojure.java.io :as io])
  (:import (com.sun.net.httpserver HttpHandler HttpServer)
           (java.net InetSocketAddress)))

(defn- tools
  "Each subfolder of the tools folder that holds a package.json, by name, in name order."
  [folder]
  (into (sorted-map)
        (for [name (.list (io/file folder))
              :let [file (io/file folder name "package.json")]
              :when (.isFile file)]
          [name (json/read-str (slurp file))])))

(defn- respond [exchange status body]
  (let [bytes (.getBytes (json/write-str body) "UTF-8")]
    (.add (.getResponseHeaders exchange) "Content-Type" "application/json")
    (.sendResponseHeaders exchange status (alength bytes))
    (with-open [out (.getResponseBody exchange)]
      (.write out bytes))))

(defn- answer [folder exchange]
  (let [[route name] (re-matches #"/api/tools(?:/([^/]+))?" (.getPath (.getRequestURI exchange)))
        tools (tools folder)]
    (cond (nil? route) (respond exchange 404 {:error "Not found"})
          (nil? name) (respond exchange 200 (vec (vals tools)))
          (contains? tools name) (respond exchange 200 (tools name))
          :else (respond exchange 404 {:error (str "No tool named " name)}))))

(defn -main [& [port folder]]
  (doto (HttpServer/create (InetSocketAddress. (Integer/parseInt (or port "5000"))) 0)
    (.createContext "/" (reify HttpHandler
                          (handle [_ exchange] (answer (or folder "tools") exchange))))
    .start))
