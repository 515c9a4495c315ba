<%@ page contentType="application/octet-stream" trimDirectiveWhitespaces="true" import="java.io.*" %><%
	// Writes the file that the handler put in downloadFile; the handler has set the headers.
	out.clear();
	out = pageContext.pushBody();
	File file = (File) request.getAttribute("downloadFile");
	InputStream in = new FileInputStream(file);
	OutputStream os = response.getOutputStream();
	try {
		byte[] buf = new byte[2048];
		int read;
		while ((read = in.read(buf)) != -1)
			os.write(buf, 0, read);
	} finally {
		in.close();
	}
	os.flush();
%>
