create table if not exists t_ais_entity_cfg (fid bigint primary key, fnumber varchar, fname varchar, fnlpsearch char(1),
    ffields varchar, fdtsfields varchar, flastsyntime varchar, flastsyntimecustom timestamp);
create table if not exists t_ais_entity_cfg_ref (fid bigint primary key, flastsyntime varchar, flastsyntimecustom timestamp);
create table if not exists t_ais_entity_cfg_entry (fid bigint, ffield varchar, fdts char(1));
