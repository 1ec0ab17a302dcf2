merge into t_ais_entity_cfg (fid,fnumber,fname,fnlpsearch,ffields,fdtsfields,flastsyntime) key (fid) values
    (1,'bos_User','人员','1','number,name','name','1700000000000'), (2,'bos_org','组织','0','number',null,' ');
merge into t_ais_entity_cfg_ref (fid,flastsyntime) key (fid) values (1,'1700000000000'), (2,'abc');
