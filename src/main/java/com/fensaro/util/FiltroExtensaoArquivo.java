package com.fensaro.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtra arquivos pela extensao informada. Com extensao vazia, aceita apenas
 * arquivos sem ponto no nome.
 */
public class FiltroExtensaoArquivo implements FilenameFilter {

	String ext;

	public FiltroExtensaoArquivo(String ext) {
		setExt(ext);
	}

	public  boolean accept(File dir, String name) {
		// A null extension rejects every file.
		if(ext == null){
			return false;
		}else{
			if(ext.length() == 0){
				// An empty extension, which also results from ".", accepts only names with no dot
				// at all.
				if ( name.indexOf('.') <0){
					return true;
				}else{
					return false;
				}
			}else{
				// The match is case sensitive, unlike FiltroArquivo.
				return name.endsWith(ext);
			}
		}
	}

	/**
	 * Método principal.
	 */
	public static void main(String[] args) {

	}

	/**
	 * Método setExt. Recebe a extensão de arquivo que se deseja trabalhar e
	 * ajusta suas pontuações de modo a se adequar ao FilenameFilter
	 * @param ext
	 */
	public void setExt(String ext) {
		if(ext != null){
			ext = ext.trim();
			if(ext.equals(".")){
				ext = "";
			}
			if (ext.length() > 0) {
				// Trailing dots and the spaces left between them are stripped, so " txt . ."
				// becomes ".txt". A value made only of dots and spaces can end empty and then
				// becomes ".", which is a plain suffix match.
				while (ext.endsWith(".")) {
					ext = ext.substring(0, ext.length() - 1);
					ext = ext.trim();
				}
				if(!ext.startsWith(".")){
					ext = "." + ext;
				}
			}
		}
		this.ext = ext;
	}

}
