CREATE TABLE IF NOT EXISTS topo_view (
    viewid VARCHAR(64) PRIMARY KEY,
    name VARCHAR(256),
    owner VARCHAR(128),
    type INTEGER,
    createtime TIMESTAMP,
    description VARCHAR(1024),
    locktype INTEGER,
    layouttype INTEGER,
    visibility INTEGER
);
CREATE TABLE IF NOT EXISTS topo_object (
    objectid VARCHAR(256) PRIMARY KEY,
    viewid VARCHAR(64),
    invid VARCHAR(512),
    modn VARCHAR(512),
    name VARCHAR(512),
    priority INTEGER,
    x REAL,
    y REAL,
    z REAL,
    classid INTEGER,
    type VARCHAR(128),
    parent VARCHAR(256),
    description VARCHAR(4000),
    bgground VARCHAR(128),
    domainType VARCHAR(512)
);
CREATE TABLE IF NOT EXISTS topo_link (
    linkid VARCHAR(256) PRIMARY KEY,
    viewid VARCHAR(64),
    invid VARCHAR(512),
    modn VARCHAR(512),
    name VARCHAR(1024),
    priority INTEGER,
    srcobj VARCHAR(256),
    desobj VARCHAR(256),
    type VARCHAR(128),
    description VARCHAR(4000),
    parentLinkID VARCHAR(256),
    domainType VARCHAR(512),
    CONSTRAINT fk_topo_link_src FOREIGN KEY (srcobj) REFERENCES topo_object(objectid),
    CONSTRAINT fk_topo_link_des FOREIGN KEY (desobj) REFERENCES topo_object(objectid)
);
INSERT INTO topo_view (viewid, name, owner, type, createtime, description, locktype, layouttype, visibility)
    SELECT '101', 'PhysicalTopo', 'admin', 0, CURRENT_TIMESTAMP, '', 0, 0, 1
    WHERE NOT EXISTS (SELECT 1 FROM topo_view WHERE viewid = '101');
