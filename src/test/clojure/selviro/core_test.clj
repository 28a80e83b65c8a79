(ns selviro.core-test
  (:require [clojure.data.json :as json]
            [clojure.java.io :as io]
            [clojure.test :refer [deftest is]])
  (:import (java.net ServerSocket)
           (java.nio.file Files)
           (java.nio.file.attribute FileAttribute)))

(deftest serves-the-tool-store-api
  (let [port (with-open [socket (ServerSocket. 0)] (.getLocalPort socket))
        folder (str (Files/createTempDirectory "tools" (make-array FileAttribute 0)))]
    (io/make-parents (io/file folder "saw" "package.json"))
    (spit (io/file folder "saw" "package.json") (json/write-str {:name "saw"}))
    (selviro.core/main (into-array String [(str port) folder]))
    (is (= [{"name" "saw"}] (json/read-str (slurp (str "http://127.0.0.1:" port "/api/tools")))))))
