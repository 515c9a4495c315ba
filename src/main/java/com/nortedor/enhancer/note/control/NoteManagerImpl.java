/*
 * Implements the note service by opening a database connection context for each call, handing it
 * to the DAO picked for the configured database type, and committing or rolling back around that
 * work. Each note operation has the same shape: create the context, call the DAO, commit in most
 * methods, roll back and log on any exception, and release the context in a finally block.
 * Exceptions do not reach callers; they get a default result instead, such as 0, an empty string
 * or collection, or the argument object as the DAO left it. sendNote and deleteRecyclebinNotes are
 * the only operations that chain several DAO calls in one transaction, and the latter also removes
 * attachment files through the file manager after its commit.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteManagerDAO;
import com.nortedor.enhancer.note.dao.NoteManagerDAOFactory;
import com.nortedor.enhancer.note.form.ReceiverListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.tool.filemng.control.FileManager;
import com.nortedor.enhancer.tool.filemng.dao.FileManagerDAO;
import com.nortedor.enhancer.tool.filemng.dao.FileManagerDAOFactory;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.ConnectionContextForRdbms;
import com.nortedor.enview.idgenerator.IdGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 쪽지 관리 interface의 실질적 구현부분이다. 쪽지 보내기, 받은쪽지함, 보낸쪽지함, 보관함, 확인요청함, 휴지통, 환경설정등
 * 쪽지관리 부분의 모든 기능을 DAO interface를 생성, 이 DAO interface로 부터 쪽지관리에 필요한 DB접근 함수를 호출하여
 * 실행한다.
 */

public class NoteManagerImpl implements NoteManager {

    /**
     * Chosen once in the constructor by database type and used by every note operation; each DAO
     * call receives the connection context of the current method, so all DAO steps inside one
     * method share that method's transaction.
     */
    private NoteManagerDAO noteManagerDAO; // DAO 사용

    /**
     * Selected by the same database type as the note DAO; only deleteRecyclebinNotes uses it, to
     * collect attachment records of notes that are about to be removed.
     */
    private FileManagerDAO fileManagerDAO;

    /**
     * Looked up by component name in the constructor and used only by sendNote, which takes the
     * next integer id under the key NOTE.
     */
    private IdGenerator idGenerator = null;
    
    /**
     * Used only by deleteRecyclebinNotes to remove attachment files after its commit; the
     * constructor fetches it by component name and setFileManager can replace it later.
     */
    private FileManager fileManager; // Delelgating게시물를 위한 파일관리자 참조

    /**
     * Every catch block writes here, because the exceptions are not passed on to callers.
     */
    private final Log log = LogFactory.getLog(getClass());

    /**
     * Reads enview.db.type from the Enview configuration and passes the same value to both DAO
     * factories, so the note and file DAOs target one database type; the file manager and id
     * generator come from the component manager by their registered names.
     */
    public NoteManagerImpl() {
        String dbType = Enview.getConfiguration().getString(
                "enview.db.type");
        noteManagerDAO = NoteManagerDAOFactory.getDAO(dbType);
        fileManagerDAO = FileManagerDAOFactory.getDAO(dbType);
        this.fileManager = (FileManager)Enview.getComponentManager().getComponent(
                "com.nortedor.enhancer.FileManager");
        this.idGenerator = (IdGenerator) Enview.getComponentManager()
                .getComponent("IdGenerator");
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    /**
     * Replaces the file manager fetched in the constructor; the next deleteRecyclebinNotes call
     * uses whichever instance is set at that moment.
     */
    public void setFileManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }    

    // 쪽지 발송
    @Override
    public void sendNote(NoteVo note) {
        ConnectionContext connCtx = null;
        String[] receiverIds;
        
        // All inserts below share this one context and a single commit at the end, so a failure at
        // any receiver rolls back the note row, the sent-note row and every receiver already
        // written.
        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // note테이블에 쪽지 입력
            // IdGenerator 로 부터 시리얼 아이디를 가져옴.
            note.setNoteId(Integer.toString(
                            idGenerator.getNextIntegerId("NOTE")
            ));
            // The id is stored on the note before createNote, so the note row and every sent,
            // received and read-check row built from this same object carry the same id.
            noteManagerDAO.createNote(connCtx, note);
            // sendNote테이블에 보내는 쪽지 등록
            noteManagerDAO.insertSendNote(connCtx, note);
            // 받는 사람들 가져옴
            receiverIds = note.getReceiverIds().split(",");
            // Receivers come from one comma-separated string: "u1,u2," yields two ids because
            // Java's split drops trailing empty parts, and a null receiver string throws here,
            // which rolls back the whole send.
            for(int i=0;i<receiverIds.length;i++){
                // recieveNote 테이블에 받을 쪽지들 등록
                note.setReceiverId(receiverIds[i]);
                // The same note object is reused for every receiver, its receiver id overwritten
                // on each pass; the category lookup runs with the current receiver set, just
                // before the received-note insert.
                noteManagerDAO.getNoteCategoryId(connCtx, note);
                // The loop index goes to the read-check insert together with the note, so for
                // "u1,u2" it is 0 on the first pass and 1 on the second.
                noteManagerDAO.insertReceiveNote(connCtx, note);
                // receiveCheckNote에 읽음여부 등록
                noteManagerDAO.insertReadCheckNote(connCtx, note, i);
            }
            // Reached only after every receiver is written; after the loop the note's receiver id
            // still holds the last entry of the list.
            connCtx.commit();
        } catch (Exception e) {
        	// The rollback undoes everything since the context was opened; the caller gets no
        	// signal of the failure because sendNote returns nothing.
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
            log.error(e.getMessage(), e);
        } finally {
        	// Runs whether the work committed or rolled back; the null check covers a failure
        	// while the context itself was being built.
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    // 보낸 쪽지 읽음
    @Override
    public NoteVo readSendNote(NoteVo note) {
        // The DAO fills the passed note for its note id and the same object is returned; this
        // method issues no commit, and after a failure the note comes back in whatever state the
        // DAO left it.
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // noteId에 해당하는 쪽지를 읽음
            noteManagerDAO.readSendNote(connCtx, note);

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return note;
    }

    // 받은쪽지 읽음
    @Override
    public NoteVo readReceiveNote(NoteVo note) {
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // noteId에 해당하는 쪽지를 읽음
            noteManagerDAO.readReceiveNote(connCtx, note);
            // This read of a received note ends with a commit, so whatever the DAO writes during
            // the read is kept.
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return note;
    }

    // 받은 쪽지 삭제
    @Override
    public void deleteNote(NoteVo note, String userId) {
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // note테이블에서 해당 쪽지 제거 , noteId에 해당되며 보낸사람을 제외한 모든사람이 삭제해야함
            noteManagerDAO.deleteNote(connCtx, note, userId);
            // The per-user deletion runs in its own transaction; errors are logged and the method
            // returns normally.
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    // 받은 쪽지 보관하기
    @Override
    public void storeNote(NoteVo note, String userId) {
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // receiveNote테이블에서 해당 쪽지를 보관함으로 옮김, noteId에 해당되며 보낸사람을 제외한 모든사람이 보관함으로 옮겨야함
            noteManagerDAO.storeNote(connCtx, note, userId);
            // The move to the storage box is committed as one unit for this user.
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    // 휴지통 쪽지 복구하기
    @Override
    public void restoreNote(NoteVo note, String userId) {
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // recyclebinNote테이블에서 해당 쪽지를 받은쪽지함 또는 보낸쪽지함으로 옮김
            noteManagerDAO.restoreNote(connCtx, note, userId);
            // Restores the note for this user out of the recycle bin in a single committed step.
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    // 읽지 않은 쪽지 갯수
    @Override
    public int getUnreadReceiveNoteAmount(String userId) {
        ConnectionContext connCtx = null;
        // Stays 0 when the DAO call fails, so the caller sees the same value for an error as for
        // no unread notes.
        int newNoteAmount = 0;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            newNoteAmount = noteManagerDAO.getUnreadReceiveNoteAmount(
                    connCtx, userId);
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return newNoteAmount;
    }

    // 받은쪽지 갯수 반환
    @Override
    public int getReceiveNoteAmount(String userId, NoteListVo receiveList) {
        ConnectionContext connCtx = null;
        // Returned as 0 if the count cannot be read.
        int recAmount = 0;

        try {

            // Built with false, while the list methods pass true; no commit follows the count.
            connCtx = new ConnectionContextForRdbms(false);
            recAmount = noteManagerDAO.getReceiveNoteAmount(connCtx, userId, receiveList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Here the error is logged before the rollback, the reverse of the order used in most
            // other methods.
            if ( connCtx != null ) connCtx.rollback();
        } finally {
        	// The release has its own try block, so an exception from it is logged instead of
        	// leaving the finally block.
        	try {
        		if ( connCtx != null ) connCtx.release();
        	} catch (Exception e) {
        		log.error(e);
        	}
		} 
         
        return recAmount;
    }

    // 받은 쪽지함 List 반환
    @Override
    public NoteListVo getReceiveNoteList(PageUtil pageUtil, String userId,
            NoteListVo receiveList) {
        ConnectionContext connCtx = null;

        try {
            // 데이타 처리시 트랜잭션을 하기 위하여 ConnectionContext객체를 DAO(noteManagerDAO) 함수에 넘긴다.
            connCtx = new ConnectionContextForRdbms(true);
            // The DAO fills receiveList in place using pageUtil for paging, and the method returns
            // that same reference, which may be partly filled after an error.
            noteManagerDAO.getReceiveNoteList(connCtx, pageUtil,
                    userId, receiveList);
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return receiveList;
    }

    // 선택받은 쪽지 삭제 
    @Override
    public void deleteReceiveNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Every note selected in noteList is handled by one DAO call and one commit, so the
            // selection changes together or not at all.
            noteManagerDAO.deleteReceiveNotes(connCtx, noteList, userId);
            connCtx.commit();

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;

    }

    // 선택받은 쪽지 보관
    @Override
    public void storeReceiveNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // The selected received notes move to the storage box under one commit.
            noteManagerDAO.storeReceiveNotes(connCtx, noteList, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    // 보낸쪽지함 갯수 반환
    @Override
    public int getSendNoteAmount(String userId, NoteListVo sendList) {
        ConnectionContext connCtx = null;
        int sendAmount = 0;

        try {
            // Follows the same count pattern as getReceiveNoteAmount: context built with false, no
            // commit, 0 on failure and a guarded release.
            connCtx = new ConnectionContextForRdbms(false);
            sendAmount = noteManagerDAO.getSendNoteAmount(connCtx, userId, sendList);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if ( connCtx != null ) connCtx.rollback();
        } finally {
        	try {
        		if ( connCtx != null ) connCtx.release();
        	} catch (Exception e) {
        		log.error(e);
        	}
		} 
        return sendAmount;
    }

    // 보낸 쪽지함 List 반환
    @Override
    public NoteListVo getSendNoteList(PageUtil pageUtil, String userId,
            NoteListVo sendList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // The DAO fills sendList in place for the requested page; the caller receives the same
            // object back.
            noteManagerDAO.getSendNoteList(connCtx, pageUtil, userId,
                    sendList);

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return sendList;

    }

    /**
     * Deletes the sent notes selected in noteList for this user, all under one commit.
     */
    @Override
    public void deleteSendNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.deleteSendNotes(connCtx, noteList, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    /**
     * Moves the sent notes selected in noteList to the storage box for this user under one commit.
     */
    @Override
    public void storeSendNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.storeSendNotes(connCtx, noteList, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return;
    }

    // 보관함 쪽지 갯수 반환
    @Override
    public int getStoreNoteAmount(String userId, NoteListVo sendList) {
        ConnectionContext connCtx = null;
        int storeAmount = 0;

        try {
            connCtx = new ConnectionContextForRdbms(false);
            // The list argument is named sendList but is passed on as the list for the storage box
            // count.
            storeAmount = noteManagerDAO.getStoreNoteAmount(connCtx, userId,
                    sendList);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if ( connCtx != null ) connCtx.rollback();
        } finally {
        	try {
        		if ( connCtx != null ) connCtx.release();
        	} catch (Exception e) {
        		log.error(e);
        	}
		} 
        // Returned as 0 when the count fails.
        return storeAmount;
    }

    /**
     * Fills noteList in place with one page of stored notes and returns the same object; no commit
     * is issued.
     */
    @Override
    public NoteListVo getStoreNoteList(PageUtil pageUtil, String userId,
            NoteListVo noteList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.getStoreNoteList(connCtx, pageUtil,
                    userId, noteList);
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return noteList;
    }

    // 선택받은 쪽지 삭제 
    @Override
    public void deleteStoreNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // The selected stored notes are removed together under one commit.
            noteManagerDAO.deleteStoreNotes(connCtx, noteList, userId);
            connCtx.commit();

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;

    }

    // 확인요청함 갯수 반환
    @Override
    public int getReadCheckNoteAmount(String userId, NoteListVo readCheckList) {
        ConnectionContext connCtx = null;
        int readCheckAmount = 0;
        try {
            // Same count pattern as the other boxes: false context, no commit, 0 on failure.
            connCtx = new ConnectionContextForRdbms(false);
            readCheckAmount = noteManagerDAO.getReadCheckNoteAmount(connCtx,
                    userId, readCheckList);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if ( connCtx != null ) connCtx.rollback();
        } finally {
         	try {
         		if ( connCtx != null ) connCtx.release();
         	} catch (Exception e) {
         		log.error(e);
         	}
 		}
           
        return readCheckAmount;
    }

    // 확인 요청함List반환
    @Override
    public NoteListVo getReadCheckNoteList(PageUtil pageUtil, String userId,
            NoteListVo readCheckList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // The DAO fills readCheckList with one page of notes awaiting read confirmation and
            // returns nothing itself, so the argument is the result.
            noteManagerDAO.getReadCheckNoteList(connCtx,
                    pageUtil, userId, readCheckList);

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return readCheckList;

    }

    //휴지통 쪽지함 갯수 반환
    @Override
    public int getRecyclebinNoteAmount(String userId, NoteListVo sendList) {
        ConnectionContext connCtx = null;
        int recyclebinNoteAmount = 0;

        try {
            // Counts the recycle bin with a false context; the list argument is again named
            // sendList and passed through unchanged.
            connCtx = new ConnectionContextForRdbms(false);
            recyclebinNoteAmount = noteManagerDAO.getRecyclebinNoteAmount(connCtx,
                    userId, sendList);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if ( connCtx != null ) connCtx.rollback();
        } finally {
         	try {
         		if ( connCtx != null ) connCtx.release();
         	} catch (Exception e) {
         		log.error(e);
         	}
 		}
            
        return recyclebinNoteAmount;
    }

    // 확인 요청 쪽지 삭제
    @Override
    public void deleteReadCheckNote(NoteVo note) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Only the note is handed to the DAO here, with no user id, unlike the other
            // single-note deletions.
            noteManagerDAO.deleteReadCheckNote(connCtx, note);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    // 휴지통 쪽지 삭제
    @Override
    public void deleteRecyclebinNote(NoteVo note, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Removes one note from this user's recycle bin in its own transaction.
            noteManagerDAO.deleteRecyclebinNote(connCtx, note, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    // 휴지통 쪽지함List 반환
    @Override
    public NoteListVo getRecyclebinNoteList(PageUtil pageUtil, String userId,
            NoteListVo noteList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // The recycle bin page is written into noteList, which is returned as the result.
            noteManagerDAO.getRecyclebinNoteList(connCtx, pageUtil, userId,
                    noteList);

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return noteList;

    }

    /**
     * Empties the selected notes from the recycle bin and, in the same transaction, removes notes
     * no longer referenced by sender or receiver together with their attachment records; the
     * attachment files themselves are deleted only after the commit.
     */
    @Override
    public void deleteRecyclebinNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        //첨부파일의 삭제를 위해서
        Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
       
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // This removal must come first on the same context, so the following lookup of
            // unreferenced notes already sees these notes gone from the recycle bin.
            noteManagerDAO.deleteRecyclebinNotes(connCtx, noteList, userId);
            /* 휴지통에서 쪽지 삭제시에 보낸이,받은이 둘다 쪽지의 데이타를 참조안하면
            delete 하도록 한다.
            1. 휴지통에서 넘어올 모든 noteIds를 ,으로 연결한 String을 얻는다.
            2. ,로 연결한 noteIds를 전달함으로써 삭제대상(모두!)인 noteIds를 가져온다.
            3. 2 에서 가져온 deleteNoteIds를 ,로 연결한다.
            */
            String deleteNoteIds = noteManagerDAO.getEmptySendReceiveBoxesByIds(connCtx, noteList.getNoteIds());
            // Both null and empty results skip the cleanup, since "".equals(null) is false and the
            // null test then decides. For "7,9" the attachment records of notes 7 and 9 are
            // gathered, and then those notes are deleted through the id-string overload of
            // deleteNote.
            if( !( "".equals(deleteNoteIds) ) && deleteNoteIds !=null ){
	            //4.3 에서 넘어온 입력을 이용해서 삭제할 쪽지의 첨부파일 attachment의 정보를 얻는다.                
	            fileManagerVoList.addAll(fileManagerDAO.getAppsFileList(connCtx, "note", deleteNoteIds));
	            //6 쪽지 삭제
	            noteManagerDAO.deleteNote(connCtx, deleteNoteIds);
            }

            // An exception from deleteFile in the loop below ends the loop and goes to the catch
            // block, leaving later files in the list in place.
            connCtx.commit();
            //5 첨부 파일 삭제
            for ( FileManagerVo fvo : fileManagerVoList ) {
                // Attachments are deleted only after the commit, so the files stay in place
                // whenever the database work of this call is rolled back.
                fileManager.deleteFile(fvo.getUserId(), fvo, false);
            }

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;

    }

    // 선택받은 쪽지 복구
    @Override
    public void restoreRecyclebinNotes(NoteListVo noteList, String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // All selected notes are restored by one DAO call and one commit.
            noteManagerDAO.restoreRecyclebinNotes(connCtx, noteList, userId);
            connCtx.commit();

        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;

    }

    /**
     * 사용자의 정보(성명,부서등)을 인트라넷 유저테이블로부터 가져온다.
     *
     * @param searchUserList SearchUserListVo
     * @param form SearchUserListForm
     * @return SearchUserListVo 
     */
    @Override
    public SearchUserListVo getUserList(SearchUserListVo searchUserList, SearchUserListForm form) {
        // The DAO fills searchUserList using the criteria in form, and the same object is
        // returned; here the read is followed by a commit.
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.getUserList(connCtx, searchUserList, form);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return searchUserList;
    }

    /**
     * Loads this user's settings into option in place and returns that object; no commit is
     * issued.
     */
    @Override
    public OptionVo getOptions(String userId, OptionVo option) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.getOptions(connCtx, userId, option);
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return option;
    }

    //받은 쪽지함 비우기
    @Override
    public void emptyReceiveBox(String userId) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Empties the received box for this user in one committed step.
            noteManagerDAO.emptyReceiveBox(connCtx, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //보낸 쪽지함 비우기
    @Override
    public void emptySendBox(String userId) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Empties the sent box for this user in one committed step.
            noteManagerDAO.emptySendBox(connCtx, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //확인 요청함 비우기
    @Override
    public void emptyReadCheckBox(String userId) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Empties the read-confirmation box for this user in one committed step.
            noteManagerDAO.emptyReadCheckBox(connCtx, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //휴지통 비우기
    @Override
    public void emptyRecyclebinBox(String userId) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Empties the recycle bin through the DAO only; unlike deleteRecyclebinNotes, no
            // attachment files are touched here.
            noteManagerDAO.emptyRecyclebinBox(connCtx, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //모든 쪽지 읽음으로 처리하기
    @Override
    public void readAllNotes(String userId) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Marks every note of this user as read under a single commit.
            noteManagerDAO.readAllNotes(connCtx, userId);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //수신 설정 변경하기
    @Override
    public void receiveSetting(String userId, OptionVo option) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Saves the receive settings carried in option for this user.
            noteManagerDAO.receiveSetting(connCtx, userId, option);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //수신 차단
    @Override
    public void blockUser(String userId, OptionVo option) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Blocks the senders given in option for this user under one commit.
            noteManagerDAO.blockUser(connCtx, userId, option);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    /**
     * Undoes a block for the senders given in option, committed as one unit.
     */
    @Override
    public void unblockUser(String userId, OptionVo option) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.unblockUser(connCtx, userId, option);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //모든 받은 쪽지 가져오기
    @Override
    public void getAllReceiveNotes(String userId, NoteListVo noteList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Fills noteList with every received note of the user, without any page argument, then
            // commits.
            noteManagerDAO.getAllReceiveNotes(connCtx, userId, noteList);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //모든 보낸 쪽지 가져오기
    @Override
    public void getAllSendNotes(String userId, NoteListVo noteList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Fills noteList with every sent note of the user, without paging, then commits.
            noteManagerDAO.getAllSendNotes(connCtx, userId, noteList);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    //모든 보관 쪽지 가져오기
    @Override
    public void getAllStoreNotes(String userId, NoteListVo noteList) {
        ConnectionContext connCtx = null;

        try {
            connCtx = new ConnectionContextForRdbms(true);
            // Fills noteList with every stored note of the user, without paging, then commits.
            noteManagerDAO.getAllStoreNotes(connCtx, userId, noteList);
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }

        return;
    }

    /**
     * Only the note id from form and the page are used; the DAO result is copied into a new
     * Vector, which stays empty if the DAO throws or returns null, because addAll(null) throws and
     * is caught.
     */
    @Override
    public Vector<ReceiverVO> getReceiverList(ReceiverListForm form, PageUtil page) {
        ConnectionContext connCtx = null;
        Vector<ReceiverVO> receiverList = new Vector<ReceiverVO>();
        try {
            connCtx = new ConnectionContextForRdbms(true);
            // If the commit below fails after this line, the vector already holds the DAO rows and
            // is returned with them.
            receiverList.addAll(noteManagerDAO.getReceiverList(connCtx, form.getNoteId(), page));
            connCtx.commit();
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return receiverList;
    }

    /**
     * Fills the passed note through the DAO and returns the same object; no commit is issued.
     */
    @Override
    public NoteVo getNote(NoteVo note) {
        ConnectionContext connCtx = null;
        try {
            connCtx = new ConnectionContextForRdbms(true);
            noteManagerDAO.getNote(connCtx, note);
        } catch (Exception e) {
        	if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
        } finally {
        	if ( connCtx != null ) connCtx.release();
        }
        return note;
    }

    @Override
    public String getReceiverNamesByIds(String userId, String receiverIds) {
    	ConnectionContext connCtx = null;
    	// Stays an empty string when the lookup fails.
    	String receiverNames = "";
    	try {
    		connCtx = new ConnectionContextForRdbms(true);
    		receiverNames = noteManagerDAO.getReceiverNamesByIds(connCtx, userId, receiverIds);
		} catch (Exception e) {
			if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
		} finally {
			if ( connCtx != null ) connCtx.release();
		}
    	return receiverNames;
    }
    
    @Override
    public List getGroupList(SearchUserListForm form) {
    	ConnectionContext connCtx = null;
    	// Starts as an empty list so a failing DAO call still returns a list; if only the commit
    	// fails, the list already received from the DAO is returned.
    	List groupList = new ArrayList();
    	try {
    		connCtx = new ConnectionContextForRdbms(true);
    		groupList = noteManagerDAO.getGroupList(connCtx, form);
    		connCtx.commit();
		} catch (Exception e) {
			if ( connCtx != null ) connCtx.rollback();
            log.error(e.getMessage(), e);
		} finally {
			if ( connCtx != null ) connCtx.release();
		}
    	return groupList;
    }
    
}
