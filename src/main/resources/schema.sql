create table if not exists tenant (id varchar(64) primary key, provider_id varchar(64), ds_alias varchar(64));
create table if not exists inner_message (id identity, subject varchar(500), content clob, is_public char(1), can_reply char(1), message_type varchar(32), sender_id varchar(64), sender_name varchar(128), receiver_id clob, receiver clob);
