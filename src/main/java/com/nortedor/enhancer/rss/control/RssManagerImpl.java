package com.nortedor.enhancer.rss.control;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.GroupVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.rss.dao.RssException;
import com.nortedor.enhancer.rss.dao.RssManagerDAO;
import com.nortedor.enhancer.rss.dao.RssManagerDAOFactory;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.ConnectionContextForRdbms;
import com.nortedor.enview.exception.BaseException;
import com.nortedor.enview.idgenerator.IdGenerator;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: Enhancer RSS
 * </p>
 * 
 * <p>
 * Description: Manager implemented class
 * </p>
 */
public class RssManagerImpl implements RssManager {
	
	/**
	 * Every method opens its own connection context. On any exception it logs and rolls back;
	 * apart from modifiyRequestFeed, requestFeed and removeFeed, which rethrow, it returns a default
	 * (an empty vector, null or an empty string) instead of rethrowing, so callers cannot tell a
	 * failure from an empty result.
	 */
	private RssManagerDAO rssManagerDAO;
	
	private IdGenerator idGenerator = null;
	
	private final Log log = LogFactory.getLog(getClass());

	/**
	 * Dafault constructor
	 */
	public RssManagerImpl() {
		// The DAO implementation is chosen once, at construction, from the configured
		// "enview.db.type" value. Changing that setting needs a new instance to take effect.
		String dbType = Enview.getConfiguration().getString("enview.db.type");
		rssManagerDAO = RssManagerDAOFactory.getDAO(dbType);
		// The generator is looked up once under the name "IdGenerator". getNextFeedId relies on
		// this lookup having succeeded.
		idGenerator = (IdGenerator) Enview.getComponentManager().getComponent("IdGenerator");
	}

	/**
	 * Get category list which assigned target group
	 * 
	 * @return Vector<CategoryVo>
	 */
	@Override
	public Vector<CategoryVo> getCategoryList(BaseForm baseForm) {
        ConnectionContext connCtx = null;
        // The vector exists before the DAO call, so a failed query returns an empty list, never
        // null.
        Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            categoryList.addAll(rssManagerDAO.getCategoryList(connCtx, baseForm));            
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            // Release runs in the finally block whatever happened above. Its own failure is only
            // logged, so it cannot replace the result or the rollback already done.
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return categoryList;
	}

	/**
	 *Generate id for new RSS feed 
	 * 
	 */
	@Override
	public long getNextFeedId() {		
        // If the generator throws a BaseException, it is logged and rethrown unchecked.
        long id = 0L;
        
        try{
            // Get next sequence generator
            id = idGenerator.getNextLongId("RSS_FEED");
        }catch(BaseException e){
            log.error(e.getMessage(),e);
            throw new IllegalStateException(e.getMessage(), e);
        }
        return id;
	}
	
	@Override
	public FeedVo getFeed(long feedId){
		ConnectionContext connCtx = null;
        // Stays null if the lookup throws, so a null return may mean an error rather than a
        // missing feed.
        FeedVo feed = null;
        
        try{
            connCtx = new ConnectionContextForRdbms(false);
            feed = rssManagerDAO.getFeed(connCtx, feedId);
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return feed;
	}

	/**
	 * Modify RSS feed information
	 * 
	 * @param modifiedFeed
	 * @throws Exception
	 */
	@Override
	public void modifiyRequestFeed(FeedVo modifiedFeed) throws Exception {
		ConnectionContext connCtx = null;
        
        try {
            connCtx = new ConnectionContextForRdbms(false);
            
            // update feed information
            rssManagerDAO.updateFeed(connCtx, modifiedFeed);
            // Commit is reached only if the update succeeds. A failure is logged, rolled back
            // here and rethrown to the caller.
            connCtx.commit();
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
            throw e;
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
	}

	/**
	 * Get my RSS feed list
	 * 
	 * @param page
	 * @param userId
	 * @param baseForm
	 * @return Vector<FeedVo>
	 */
	@Override
	public Vector<FeedVo> getMyFeedList(PageUtil page, String userId, BaseForm baseForm) {
        ConnectionContext connCtx = null;
        Vector<FeedVo> feedList = new Vector<FeedVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            feedList.addAll(rssManagerDAO.getMyFeedList(connCtx, page, userId, baseForm));
            // This read also commits before release, unlike getCategoryList, getFeed,
            // getRequestUserName and getGroupList, which only release.
            connCtx.commit();
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return feedList;
	}

	/**
	 * Get new entry list to be registered my feed 
	 * 
	 * @param page
	 * @param userId
	 * @param baseForm
	 * @return Vector<EntryVo>
	 */
	@Override
	public Vector<EntryVo> getMyEntryList(PageUtil page, String userId, BaseForm baseForm) {
        ConnectionContext connCtx = null;
        Vector<EntryVo> entryList = new Vector<EntryVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            entryList.addAll(rssManagerDAO.getMyEntryList(connCtx, page, userId, baseForm));
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return entryList;
	}
	
	/**
	 * Get entry list from service RSS feed  
	 * 
	 * @param page
	 * @param baseForm
	 * @return Vector<EntryVo>
	 */
	@Override
	public Vector<EntryVo> getServiceEntryList(PageUtil page, BaseForm baseForm) {
        ConnectionContext connCtx = null;
        Vector<EntryVo> entryList = new Vector<EntryVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            entryList.addAll(rssManagerDAO.getServiceEntryList(connCtx, page, baseForm));
            connCtx.commit();
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally {
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return entryList;
	}
	
	/**
	 * Get userName for requested id 
	 * 
	 * @param id	requestId
	 * @return		userName
	 */
	@Override
	public String getRequestUserName(long id){
		ConnectionContext connCtx = null;
        // Starts as the empty string, which is what callers get if the lookup throws.
        String userName = "";		

        try{
            connCtx = new ConnectionContextForRdbms(false);
            userName = rssManagerDAO.getRequestUserName(connCtx, id);
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
		
		return userName;
	}
    
    /**
     * Add requested user information 
     * 
     * @param feedRequest
     */
    public void addRequest(FeedRequestVo feedRequest){
        ConnectionContext connCtx = null;

        try{
            connCtx = new ConnectionContextForRdbms(false);
            rssManagerDAO.insertRequest(connCtx, feedRequest);
            
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
    }

	/**
	 * request to create new RSS feed
	 * 
	 * @param feed
     * @param feedRequest
	 * @param permittedList
	 */
	@Override
	public void requestFeed(FeedVo feed, FeedRequestVo feedRequest, Vector<PermittedVo> permittedList) throws Exception {
        ConnectionContext connCtx = null;

        try{
            // The feed, the request and every permitted group share one context and a single
            // commit, so a failure in any insert rolls all of them back together.
            connCtx = new ConnectionContextForRdbms(false);
            // insert feed information
            rssManagerDAO.insertFeed(connCtx, feed);
            
            rssManagerDAO.insertRequest(connCtx, feedRequest);
    		
            // insert permitted group information
    		for (Iterator iterator = permittedList.iterator(); iterator.hasNext();) {
    			PermittedVo permitted = (PermittedVo) iterator.next();
    			rssManagerDAO.insertPermittedGroup(connCtx, permitted);
    		}
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
            throw e;
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
	}

	/**
	 * delete RSS feed information
	 * 
	 * @param feedId
	 */
	@Override
	public void removeFeed(long feedId, String userId) throws Exception {
        ConnectionContext connCtx = null;

        try{
            connCtx = new ConnectionContextForRdbms(false);
            // Permitted-group and request rows are deleted before the feed row, the reverse of the
            // insert order in requestFeed. All three deletes commit or roll back as one unit, and
            // nothing is deleted unless the request is this user's.
            rssManagerDAO.deletePermittedGroups(connCtx, feedId);

            if (rssManagerDAO.deleteRequest(connCtx, feedId, userId) == 0) {
                throw new RssException("not this user's request");
            }
            
            rssManagerDAO.deleteFeed(connCtx, feedId);
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
            throw e;
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
	}

	/**
	 * Get feed list which requested by userId
	 * 
	 * @param page
	 * @param userId
	 * @param baseForm
	 * @return Vector<FeedVo>
	 */
	@Override
	public Vector<FeedVo> getMyRequestFeedList(PageUtil page, String userId, BaseForm baseForm) {
        ConnectionContext connCtx = null;
        Vector<FeedVo> feedList = new Vector<FeedVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            feedList.addAll(rssManagerDAO.getMyRequestFeedList(connCtx, page, userId, baseForm));
            connCtx.commit();
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        
        return feedList;
	}

	/**
	 * Subscribe feed to registered permitted feed list
	 * 
	 * @param feedId
	 * @param userId
	 */
	@Override
	public void subscribe(long feedId, String userId) {
        ConnectionContext connCtx = null;
        try{
            connCtx = new ConnectionContextForRdbms(false);
            // A failed subscribe or cancel is only logged and rolled back, so the caller gets no
            // signal that the subscription state did not change.
            rssManagerDAO.subscribe(connCtx, feedId, userId);
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
	}

	/**
	 * Cancel subscribed feed
	 * 
	 * @param feedId
	 * @param userId
	 */
	@Override
	public void cancelSubscribe(long feedId, String userId) {
        ConnectionContext connCtx = null;
        try{
            connCtx = new ConnectionContextForRdbms(false);
            rssManagerDAO.cancelSubscribe(connCtx, feedId, userId);
            connCtx.commit();

        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
	}

	/**
	 * Get group list
	 * 
	 * @param userId
	 * @param baseForm
	 * @return Vector<GroupVo>
	 */
    @Override
    public Vector<GroupVo> getGroupList(String userId, BaseForm baseForm) {
        ConnectionContext connCtx = null;
        Vector<GroupVo> groupList = new Vector<GroupVo>();
        try{
            connCtx = new ConnectionContextForRdbms(false);
            // Read only, with no commit. On failure the empty vector created above is returned.
            groupList.addAll(rssManagerDAO.getGroupList(connCtx, userId, baseForm));
        }catch(Exception e){
            log.error(e.getMessage(),e);
            if(connCtx != null){
                connCtx.rollback();
            }
        }finally{
            try {
                if(connCtx != null){
                    connCtx.release();
                }
            } catch (Exception e) {
                log.error(e);
            }
        }
        return groupList;
    }
	
}
