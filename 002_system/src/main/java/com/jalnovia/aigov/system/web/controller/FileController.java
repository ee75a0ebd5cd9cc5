/*
 * Handles the file endpoints for uploading, serving and deleting stored files. upload builds a
 * SysFile record and saves it through ISysFileService, keeping the content either as bytes in the
 * record or as a file on disk, and can add a thumbnail record stored in the database. download,
 * downloadImg, showImg and showMp4 look a record up by id and stream it from its stored path or
 * from its stored bytes. remove, removeByPid and select work on records by comma-separated ids or
 * by pid. When IS_LOCAL is "true" the stored filePath is relative, and every reader joins it to
 * the application path again, so upload and the readers must follow the same rule. saveBase64Img
 * decodes an image and passes it through upload.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysFile;
import com.jalnovia.aigov.system.model.SysFileExample;
import com.jalnovia.aigov.system.service.ISysFileService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.utils.Base64DecodeMultipartFile;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.controller.BaseController;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jalnovia.frame.utils.FileDownloadHandler;
import com.jalnovia.frame.utils.FileUploadHandler;
import com.jalnovia.frame.utils.FileUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.ImgDownloadHandler;
import com.jalnovia.frame.utils.MD5Util;
import com.jalnovia.frame.utils.ServletUtil;
import com.jalnovia.frame.utils.TimeUtil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/sys/file")
public class FileController extends BaseController {

	// 上传文件所在的目录
	public final static String FILE_BASE_DIR = "upload";

	@Autowired
	private ISysFileService sysFileService;

	// 上传
	@RequestMapping("/upload")
	@Remarks(value = "文件上传")
	public void upload(@RequestParam(value = "file") MultipartFile file, HttpServletRequest request, HttpServletResponse response, String relationalTable, String relationalColumn)
			throws Exception {
		// The method is void, so the saved record is written to the client as JSON at the end
		// rather than returned.
		AjaxResponse resp = new AjaxResponse();

		// A missing or empty upload stops here with an AIException, before any record or file is
		// created.
		if (null == file || file.isEmpty()) {
			throw new AIException("文件为空！");
		}

		SysFile sysFile = new SysFile();
		// This id is the record key and also the base of the thumbnail id, which adds an
		// underscore to it.
		String id = IdUtils.uuid();
		sysFile.setId(id);
		sysFile.setFileName(file.getOriginalFilename());
		sysFile.setRelationalTable(relationalTable);
		sysFile.setRelationalColumn(relationalColumn);
		sysFile.setCreateTime(new Date());
		// Size is stored as the byte count in decimal text, e.g. 2048 bytes becomes "2048".
		String fileSize = String.valueOf(file.getSize());
		sysFile.setFileSize(fileSize);
		// 用户相关信息
		UserSession session = UserSessionUtil.getUserSession(request);
		// Uploads with no logged-in user are still accepted; the creator fields are then left
		// unset.
		if (session != null && session.getUser() != null) {
			sysFile.setCreaterId(session.getUser().getId());
			sysFile.setCreaterName(session.getUser().getUserName());
		}
		sysFile.setFileMd5(MD5Util.getFileMD5(file.getInputStream()));
		// The extension is lower-cased so that later checks, such as the jsp test below and the
		// jpg content type in showImg, see only one form.
		sysFile.setFileExt(FileUtil.getSuffixName(file.getOriginalFilename()).toLowerCase());

		String orderNo = request.getParameter("orderNo");
		if (StringUtils.isNotEmpty(orderNo)) {
			// orderNo must fit a short; a value that is not a number, or one above 32767, makes
			// Short.parseShort throw and ends the upload.
			sysFile.setOrderNo(Short.parseShort(orderNo));
		}
		System.out.println("文件上传用户session:::" + session);
		if (null != session && null != session.getApp()) {
			System.out.println("session.getApp().getAttrSavaType：：："+session.getApp().getAttrSavaType());
		}
		// 保存方式 0数据库 1文件
		String saveType = request.getParameter("saveType");
		// Save type is taken from the saveType request parameter, then from the session
		// application's setting, and only when there is no session application from the
		// FILE_SAVE_TYPE property.
		if (StringUtils.isEmpty(saveType)) {
			if (session != null && session.getApp() != null) {
				saveType = session.getApp().getAttrSavaType();
			} else {
				saveType = AppPropertyUtil.getProperty("FILE_SAVE_TYPE");
			}
		}
		// When no source gives a value, the file goes to disk ("1").
		if (StringUtils.isEmpty(saveType)) {
			// 如果没有定义默认为文件保存方式
			saveType = "1";
		}
		sysFile.setSaveType(saveType);
		if (StringUtils.isNotEmpty(request.getParameter("pid"))) {
			sysFile.setPid(request.getParameter("pid"));
		}
		
		// Either the literal "0" or the SystemConstants.ATTR_SAVA_TYPE_DB value selects database
		// storage, where the whole content is kept in the record and no file path is set.
		if (saveType.equals("0") || saveType.equals(SystemConstants.ATTR_SAVA_TYPE_DB)) {
			// 写入数据库
			sysFile.setFileContent(file.getBytes());
		} else {
			// 写入文件
			FileUploadHandler handler = new FileUploadHandler(file) {
				// Refuses jsp and jspx extensions only when IS_LOCAL is "true", that is when files
				// are written under the application path; in every other case every extension
				// passes.
				@Override
				public void validate(MultipartFile file) {
					// 保存到应用所在路径时，不接受容器会执行的页面文件
					String ext = FileUtil.getSuffixName(file.getOriginalFilename()).toLowerCase();
					if ("true".equals(AppPropertyUtil.getProperty("IS_LOCAL")) && (ext.equals("jsp") || ext.equals("jspx"))) {
						throw new IllegalArgumentException("不允许上传该类型的文件！");
					}
				}
			};
			String saveDir = "";
			// The base directory is the session application's save path, or FILE_SAVE_BASE_PATH
			// when that path is empty or there is no session application.
			if (session != null && session.getApp() != null) {
				saveDir = session.getApp().getAttrSavePath();
				if (StringUtils.isEmpty(saveDir)) {
					saveDir = AppPropertyUtil.getProperty("FILE_SAVE_BASE_PATH");
				}
			} else {
				saveDir = AppPropertyUtil.getProperty("FILE_SAVE_BASE_PATH");
			}
			if (StringUtils.isNoneBlank(relationalTable)) {
				// relationalTable becomes a subfolder name, so it is first checked with
				// FileUtil.isWithin against the base directory, and the upload is refused with an
				// AIException when that check fails.
				if (!FileUtil.isWithin(saveDir, relationalTable)) {
					throw new AIException("文件目录无效！");
				}
				saveDir = FileUtil.joinPath(saveDir, relationalTable);
			}

			String date = TimeUtil.format(new Date(), "yyyy-MM-dd");
			// Files are grouped in one folder per day named yyyy-MM-dd, giving base/table/day, or
			// base/day when no table is given.
			saveDir = FileUtil.joinPath(saveDir, date);
			// 真实路径
			String realFilePath =  saveDir;
			
			// 判断是否是本地
			String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
			// realFilePath keeps the path without the application prefix. Only the directory given
			// to the handler gets the prefix, and the read methods add it back.
			if("true".equals(isLocal)){
				// 保存到应用所在的本地路径
				saveDir = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), saveDir);
			}
			// After writing, the name the handler saved the file under is read with getSaveName
			// and recorded as the last part of filePath.
			handler.upload(saveDir);
			//保存服务器的路径
			realFilePath = FileUtil.joinPath(realFilePath, handler.getSaveName());
			sysFile.setFilePath(realFilePath);
		}
		//保存sysfile文件
		sysFileService.add(sysFile);
		/**
		 * 生成缩略图并保存缩略图
		 */
		// 是否生成缩略图的请求参数
		String thumbnail = request.getParameter("thumbnail");
		System.out.println("thumbnail:::" + thumbnail);
		// A thumbnail is made only when the thumbnail parameter equals "true" after trimming. It
		// is made after the main record has been saved.
		if (!StringUtils.isEmpty(thumbnail) && thumbnail.trim().equals("true")) {
			// 生成缩略图
			String fileName = file.getOriginalFilename();
			InputStream fileInputStream = new ByteArrayInputStream(file.getBytes());
			// 源文件大小
			double realsize_byte = file.getSize();
			// The thumbnail record's size is the source byte count divided by 200, e.g. 40000
			// bytes gives "200.0".
			double realSize = realsize_byte / 200;
			double im_height = 0;
			double im_width = 0;
			BufferedImage buffImg = null;
			// 读取图片
			Image srcImg = javax.imageio.ImageIO.read(fileInputStream);
			// 非图片文件读不出图片，不生成缩略图
			if (null != srcImg) {
				// Width and height are held as doubles so the scale factor below keeps its
				// fraction before the final cast to int.
				im_height = srcImg.getHeight(null);
				im_width = srcImg.getWidth(null);
				// 宽度超过200时按比例缩放到宽200
				if (im_width > 200) {
					// Images wider than 200 are scaled to width 200 and keep their aspect ratio.
					// For example, 800x600 gives a factor of 4 and so a height of 150. Images 200
					// wide or narrower keep their size.
					im_height = im_height / (im_width / 200);
					im_width = 200;
				}
				// 创建图片
				buffImg = new BufferedImage((int) im_width, (int) im_height, BufferedImage.TYPE_INT_RGB);
				buffImg.getGraphics().drawImage(srcImg.getScaledInstance((int) im_width, (int) im_height, Image.SCALE_SMOOTH), 0, 0, null);
				// 拿到压缩后文件输出流
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The image format is the text after the last dot in the original name. For a name
				// with no dot the whole name is used, and ImageIO.write then finds no writer and
				// writes nothing.
				ImageIO.write(buffImg, fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()), out);

				if (null != out) {
					System.out.println("file::::" + file);
					SysFile thumbFile = new SysFile();
					// The thumbnail is tied to the main record by its keys: its id and its pid are
					// the main id and the pid parameter, each with an underscore added.
					thumbFile.setId(sysFile.getId()+"_");
					thumbFile.setFileName(fileName);
					thumbFile.setCreateTime(new Date());
					String size = String.valueOf(realSize);
					thumbFile.setFileSize(size);
					// 用户相关信息
					if (session != null && session.getUser() != null) {
						thumbFile.setCreaterId(session.getUser().getId());
						thumbFile.setCreaterName(session.getUser().getUserName());
					}
					// The MD5 is taken from the original upload, not from the thumbnail bytes.
					thumbFile.setFileMd5(MD5Util.getFileMD5(file.getInputStream()));
					thumbFile.setFileExt(FileUtil.getSuffixName(fileName).toLowerCase());

					thumbFile.setSaveType("0");//缩略图统一用数据库存储
					thumbFile.setPid(request.getParameter("pid")+"_");
					thumbFile.setFileContent(out.toByteArray());
					sysFileService.add(thumbFile);
				}
			}

		}
		/**
		 * 生成缩略图结束
		 */
		//不把文件内容返回给前端
		sysFile.setFileContent(null);
		// fileContent was set to null just above, so the JSON reply carries only metadata. The
		// database copy was already written by add.
		resp.setData(sysFile);
		ServletUtil.writeJson2Client(response, resp);
	}

	// 下载
	@RequestMapping("/download")
	@Remarks(value = "文件下载")
	public void download(HttpServletRequest request, HttpServletResponse response, String id) throws Exception {
		// An unknown id raises an AIException. A record with neither a path nor content leaves the
		// response untouched.
		FileDownloadHandler handler = new FileDownloadHandler();
		SysFile file = sysFileService.find(id);
		if (null == file) {
			throw new AIException("文件不存在！");
		}
		// A non-empty filePath takes priority over stored bytes, which matches upload setting
		// exactly one of them.
		if (StringUtils.isNotEmpty(file.getFilePath())) {
			String filePath = file.getFilePath();
			// 判断是否是本地
			String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
			// Relative paths stored while IS_LOCAL is "true" are resolved against the application
			// path, in the same way upload built them.
			if("true".equals(isLocal)){
				// 保存到应用所在的本地路径
				filePath = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), filePath);
			}
			handler.download(response, file.getFileName(), filePath);
		} else if (file.getFileContent() != null) {
			handler.download(response, file.getFileContent(), file.getFileName());
		}
	}
	
	// 下载
	@RequestMapping("/downloadImg")
	@Remarks(value = "图片下载")
	public void downloadImg(HttpServletRequest request, HttpServletResponse response, String id) throws Exception {
		// Uses the same lookup and path resolution as download, but goes through
		// ImgDownloadHandler, which receives no file name.
		ImgDownloadHandler handler = new ImgDownloadHandler();
		SysFile file = sysFileService.find(id);
		if (null == file) {
			throw new AIException("文件不存在！");
		}
		if (StringUtils.isNotEmpty(file.getFilePath())) {
			String filePath = file.getFilePath();
			// 判断是否是本地
			String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
			if("true".equals(isLocal)){
				// 保存到应用所在的本地路径
				filePath = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), filePath);
			}
			handler.download(response, filePath);
		} else if (file.getFileContent() != null) {
			handler.download(response, file.getFileContent());
		}
	}

	
	// 图片显示
	@RequestMapping("/showImg")
	@Remarks(value = "图片显示")
	public void showImg(HttpServletRequest request, HttpServletResponse response, String id) throws Exception {
		// Unlike download, an unknown id writes nothing and raises no error.
		SysFile file = sysFileService.find(id);
		if (null != file && StringUtils.isNotEmpty(file.getFilePath())) {
			String filePath = file.getFilePath();
			// 判断是否是本地
			String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
			if("true".equals(isLocal)){
				// 保存到应用所在的本地路径
				filePath = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), filePath);
			}
			// The content type comes from the stored lower-case extension, with jpg mapped to
			// image/jpeg; png gives image/png.
			if("jpg".equals(file.getFileExt())) {
				response.setContentType("image/jpeg; charset=UTF-8");
			}else {
				response.setContentType("image/"+file.getFileExt()+"; charset=UTF-8");
			}
			
			ServletOutputStream outputStream = response.getOutputStream(); 
			FileInputStream inputStream = new FileInputStream(filePath); 
			
			// Copies the file in 1024-byte chunks until read returns -1, then flushes and closes
			// both streams.
			byte[] buffer = new byte[1024]; 
			int i = -1; 
			while ((i = inputStream.read(buffer)) != -1) 
			{ 
			    outputStream.write(buffer, 0, i); 
			} 
			outputStream.flush(); 
			outputStream.close(); 
			outputStream = null; 
			 inputStream.close(); 
			 inputStream = null;
			
			
		} else if (null != file && file.getFileContent() != null) {
			
			if("jpg".equals(file.getFileExt())) {
				response.setContentType("image/jpeg; charset=UTF-8");
			}else {
				response.setContentType("image/"+file.getFileExt()+"; charset=UTF-8");
			}
			
			ServletOutputStream outputStream = response.getOutputStream(); 
			ByteArrayInputStream inputStream = new ByteArrayInputStream(file.getFileContent()); 
			
			byte[] buffer = new byte[1024]; 
			int i = -1; 
			while ((i = inputStream.read(buffer)) != -1) 
			{ 
			    outputStream.write(buffer, 0, i); 
			} 
			outputStream.flush(); 
			outputStream.close(); 
			outputStream = null; 
			 inputStream.close(); 
			 inputStream = null;
		}
	}
	// 视频播放
	@RequestMapping("/showMp4")
	@Remarks(value = "视频播放")
	public void showMp4(HttpServletRequest request, HttpServletResponse response, String id) throws Exception {
		// Streams the data the same way as showImg, but always as video/mpeg4 whatever the stored
		// extension is.
		SysFile file = sysFileService.find(id);
		if (null != file && StringUtils.isNotEmpty(file.getFilePath())) {
			String filePath = file.getFilePath();
			// 判断是否是本地
			String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
			if("true".equals(isLocal)){
				// 保存到应用所在的本地路径
				filePath = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), filePath);
			}
			response.setContentType("video/mpeg4; charset=UTF-8");
			ServletOutputStream outputStream = response.getOutputStream(); 
			FileInputStream inputStream = new FileInputStream(filePath); 
			
			byte[] buffer = new byte[1024]; 
			int i = -1; 
			while ((i = inputStream.read(buffer)) != -1) 
			{ 
			    outputStream.write(buffer, 0, i); 
			} 
			outputStream.flush(); 
			outputStream.close(); 
			outputStream = null; 
			 inputStream.close(); 
			 inputStream = null;
			
			
		} else if (null != file && file.getFileContent() != null) {
			response.setContentType("video/mpeg4; charset=UTF-8");
			ServletOutputStream outputStream = response.getOutputStream(); 
			ByteArrayInputStream inputStream = new ByteArrayInputStream(file.getFileContent()); 
			
			byte[] buffer = new byte[1024]; 
			int i = -1; 
			while ((i = inputStream.read(buffer)) != -1) 
			{ 
			    outputStream.write(buffer, 0, i); 
			} 
			outputStream.flush(); 
			outputStream.close(); 
			outputStream = null; 
			 inputStream.close(); 
			 inputStream = null;
		}
	}

	// 删除
	@RequestMapping("/remove")
	@ResponseBody
	@Remarks(value = "文件删除")
	public AjaxResponse remove(String ids) throws Exception {
		// ids is a comma-separated list passed to the service as an array. A blank value is
		// refused before any delete runs.
		if (StringUtils.isBlank(ids)) {
			throw new AIException("文件编号为空！");
		}

		sysFileService.delete(ids.split(","));

		AjaxResponse resp = new AjaxResponse();
		return resp;
	}
	
	// 删除
	@RequestMapping("/removeByPid")
	@ResponseBody
	@Remarks(value = "文件删除")
	public AjaxResponse removeByPid(String pid) throws Exception {
		// A blank pid is refused, so no delete runs with an empty key.
		if (StringUtils.isBlank(pid)) {
			throw new AIException("ID为空！");
		}

		sysFileService.deleteByPid(pid);

		AjaxResponse resp = new AjaxResponse();
		return resp;
	}

	// 查询
	@RequestMapping("/select")
	@ResponseBody
	@Remarks(value = "文件查询")
	public AjaxResponse select(String ids) throws Exception {
		if (StringUtils.isBlank(ids)) {
			throw new AIException("文件编号为空！");
		}
		// The comma-separated ids become one IN condition on the record id.
		SysFileExample example = new SysFileExample();
		example.createCriteria().andIdIn(Arrays.asList(ids.split(",")));

		List<SysFile> list = sysFileService.select(example);
		AjaxResponse resp = new AjaxResponse();
		resp.setData(list);
		return resp;
	}
	/**
	 * 上传base64编码的图片/二维码
	 * 
	 * @param base64
	 * @param fileName
	 */
	@RequestMapping("/saveBase64Img")
	@Remarks(value = "保存base64图片")
	public void saveBase64Img(HttpServletRequest request, HttpServletResponse response, String base64, String fileName) throws Exception {
		// The decoded image goes through upload with no relational table or column, so on disk it
		// is saved directly in the base directory's day folder.
		MultipartFile file = Base64DecodeMultipartFile.base64Convert(base64, fileName);
		this.upload(file, request, response, null, null);
	}
}
