/*
 * Struts action, mapped by its convention annotations to the name class in the /caltanor_ui
 * namespace, that receives an uploaded file into classFile and prints it from uploadFile.
 */
package caltanor.tools.struts.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("caltanor_ui")
@Namespace("/caltanor_ui")
@Action(value = "class")
public class ClassAction extends ActionSupport{
	HttpServletRequest request = ServletActionContext.getRequest();
	private File classFile;
	
	public void uploadFile() throws FileUploadException {
		System.out.println(classFile);
	}
	
	/**
	 * Struts binds request values by property name, so the uploaded file reaches this action only
	 * when its request field is named classFile.
	 */
	public void setClassFile(File classFile) {
		this.classFile = classFile;
	}
}
