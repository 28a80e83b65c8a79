(ns selviro-tool-store.core-test
  (:require [clojure.data.json :as json]
            [clojure.java.io :as io]
            [clojure.test :refer [deftest is]])
  (:import (java.io File)
           (java.net ServerSocket URL)
           (java.nio.file Files)
           (java.nio.file.attribute FileAttribute)))

(defn- get-json [port path]
  (let [conn (.openConnection (URL. (str "http://127.0.0.1:" port path)))
        status (.getResponseCode conn)]
    [status (json/read-str (slurp (if (< status 400) (.getInputStream conn) (.getErrorStream conn))))]))

(deftest serves-the-tools-of-a-folder
  (let [port (with-open [socket (ServerSocket. 0)] (.getLocalPort socket))
        folder (File. (str (Files/createTempDirectory "tools" (make-array FileAttribute 0))) "tools")]
    (valvavik.core/main (into-array String [(str port) (str folder)]))
    (is (= [200 []] (get-json port "/api/tools")))
    (doseq [name ["beta" "alpha"]]
      (io/make-parents (io/file folder name "package.json"))
      (spit (io/file folder name "package.json") (json/write-str {:name name})))
    (.mkdirs (io/file folder "notes"))
    (is (= [200 [{"name" "alpha"} {"name" "beta"}]] (get-json port "/api/tools")))
    (is (= [200 {"name" "beta"}] (get-json port "/api/tools/beta")))
    (is (= [404 {"error" "No tool named notes"}] (get-json port "/api/tools/notes")))
    (is (= [404 {"error" "Not found"}] (get-json port "/api/other")))))
