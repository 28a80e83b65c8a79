(ns selviro.core
  (:require [selviro-tool-store.core :as tool-store]))

(defn -main
  "Starts the Selviro web server, which serves the tool store's API."
  [& args]
  ;; Through the var: the class valvavik.core interns -main as private.
  (apply #'tool-store/-main args))
