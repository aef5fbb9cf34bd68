CREATE TABLE IF NOT EXISTS map_areas (
    id VARCHAR(255) PRIMARY KEY,
    name VARCHAR(255),
    backgroundImg VARCHAR(255),
    parentAreaId VARCHAR(255),
    areas CLOB
);
