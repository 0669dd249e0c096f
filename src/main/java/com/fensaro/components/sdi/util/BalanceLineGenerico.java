/*
 * Compares two fixed-width text files, yesterday's and today's, both sorted by a key cut from
 * column ranges, and writes a delta file whose lines carry an inclusion or exclusion code.
 * realizaBalanceLine drives everything: it requires today's file, treats a missing yesterday file
 * as a first run and copies today's file into place, and otherwise merges the two files line by
 * line. After a merge it moves yesterday's file to a backup path and copies today's file over
 * yesterday's path for the next call. verificaOrdenacao can check key order beforehand, and
 * realizaBalanceLineComHeaderETrailler wraps the merge to put today's header and trailer back into
 * the delta. setUsaHeader must be called before the merge runs, since the merge reads that flag.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.ArquivoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Realiza o balance Line Generico.
 * O processo faz a coparação entre os arquivos de um dia contra o outro e identifica quais registros serão incluidos
 * e quais serão excluidos de acordo com o dia anterior.
 * 
 * <i>Obs.: Os arquivos DEVEM estar ORDENADOS pela chave a ser comparada. !!</i>
 */
public class BalanceLineGenerico implements BalanceLine {

	private String resultadoProcessamento = "";
    
	/**
	 * Paths of yesterday's file, today's file and the delta written by the merge; pathOntem must
	 * contain File.separator, because its directory is taken with substring up to the last
	 * separator.
	 */
	private String pathOntem,
                   pathHoje,
                   pathResultado;
                   
	private static String OP_INCLUSAO = "I",
                          OP_EXCLUSAO = "E";
                          
    /**
     * tamanhoFinal is the exact length a line must have to take part in the merge, and
     * localOperacao is the 1-based column overwritten by the code; with localOperacao 1 and
     * tamanhoFinal 10, line ABCDEFGHIJ becomes IBCDEFGHIJ.
     */
    private int tamanhoInicial = 0, tamanhoFinal, localOperacao;
    /**
     * Flat list of begin/end index pairs for String.substring; the key is the concatenation of the
     * ranges, so {0,3,8,10} on ABCDEFGHIJ gives ABC plus IJ, that is ABCIJ. Only length / 2 pairs
     * are read, so an odd trailing element is ignored.
     */
    private int chave[];
    /**
     * Same pair layout as chave; for lines with equal keys, a difference in this part sends
     * today's line to the delta as an inclusion.
     */
    private int dado[];
    /**
     * Target of yesterday's file after a merge; any file already at this path is deleted before
     * the rename.
     */
    private String pathBackup;
    
    /**
     * Only prints a banner and exits with status 0; it runs no comparison.
     */
    public static void main(String args[]) {
        System.out.println("Balance Line Generico V1.0");

        System.out.println("FIM");

        System.exit(0);
    }
 
	/**
	 * Stores the paths and layout arrays without checking them; the arrays are kept by reference,
	 * so later changes by the caller affect the cuts.
	 */
	public BalanceLineGenerico(String ontem, String hoje, String delta, String backup, int chave[], int dado[], int tamanhoFinal, int localOperacao){
		this.pathOntem = ontem;
		this.pathHoje = hoje;
		this.pathResultado = delta;
		this.pathBackup = backup;
		this.chave = chave;
		this.dado = dado;
		this.tamanhoFinal = tamanhoFinal;
		this.localOperacao = localOperacao;
	}

   /**
    * Processa o arquivo de hoje verificado as alterações de ontem e, se houver, gera o arquivo 
    * delta. Este deverá refletir as ALTERAÇÔES ocorridas de ontem para hoje. E, em seguida atribui o 
    * arquivo processado de hoje como sendo o de ontem.
    */
	public File realizaBalanceLine() throws SDIIOException{
		boolean existeFileOntem = true;
		// Holds the last case-insensitive key comparison; it is refreshed only when both lines
		// have a key, and read only in the branch where both lines exist.
		int valorInt = 0;
		FileReader fOntem = null;
		BufferedReader bOntem = null;
		
		FileReader fHoje = null;
		BufferedReader bHoje = null;
		
		FileWriter fResultado = null;
		BufferedWriter bResultado = null;

		// Today's file is required in every branch; without it the method fails with BL010 before
		// touching any other file.
		File fileHoje = new File(pathHoje);
        if (!fileHoje.exists()) {
            throw new SDIIOException("BL010 : ", pathHoje);
        }
		
		// The delta is rebuilt on each call, so an earlier one is removed first.
		File fileResultado = new File(pathResultado);
		if (fileResultado.exists()) {
			fileResultado.delete();
		}

		// Directory part of pathOntem; if it does not exist, the call is handled as a first run.
		String path = pathOntem.substring(0, pathOntem.lastIndexOf(File.separator));
		File file = new File(path);
		
		if (!file.exists()) {
			file.mkdirs();
			
            // First run: there is nothing to compare against, so today's file becomes yesterday's
            // file and is also returned whole as the delta, with no operation codes written.
            try {
                ArquivoUtil.copiaArquivo(pathHoje, pathOntem);
                ArquivoUtil.copiaArquivo(pathOntem, pathResultado);
            } catch(IOException e) {
                throw new SDIIOException("BL016 : ", e);
            }
		} else {

                File fileOntem = new File(pathOntem);
		    	// Same first-run handling when the directory exists but yesterday's file does not.
		    	if (!fileOntem.exists()) {
		    	    existeFileOntem = false;
			        
                    try {
                        ArquivoUtil.copiaArquivo(pathHoje, pathOntem);
                        ArquivoUtil.copiaArquivo(pathOntem, pathResultado);
                    } catch(IOException e) {
                        throw new SDIIOException("BL016 : ", e);
                    }

                } else {
			
					// The backup directory is created if needed, and an old backup is deleted so
					// the renameTo after the merge does not meet an existing file.
					path = pathBackup.substring(0, pathBackup.lastIndexOf(File.separator));
					file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
		
					File fileBackup = new File(pathBackup);
					if (fileBackup.exists()) {
						fileBackup.delete();
					}
                    
                    // Platform line separator appended to every line written to the delta.
                    String CR = System.getProperty("line.separator");

					try {
						
						if (existeFileOntem) {
							fOntem = new FileReader(fileOntem);				
							bOntem = new BufferedReader(fOntem);
						}
						
						fHoje = new FileReader(fileHoje);
						bHoje = new BufferedReader(fHoje);
			
						fResultado = new FileWriter(fileResultado);
						bResultado = new BufferedWriter(fResultado);

						String linhaOntem = null;
						if (bOntem != null) {
							linhaOntem = bOntem.readLine();
						}
						String linhaHoje = bHoje.readLine();
						
						// With a header, today's first line is copied to the delta as is and
						// yesterday's first line is dropped, so neither is compared; this runs
						// before the length filter, so the header is kept whatever its length.
						if (isUsaHeader()) {
							if (linhaHoje != null) {
								bResultado.write(new StringBuffer(linhaHoje).append(CR).toString());
								linhaHoje = bHoje.readLine();
							}
							
							if (bOntem != null)
								linhaOntem = bOntem.readLine();
						}
						
						// status is compared by reference against these two literals, which holds
						// because status is only ever assigned goon or stop.
						String goon = "continua";
						String stop = "para";

						// Each pass writes at most one delta line and advances one or both
						// readers, until both files are exhausted. Both files must be in ascending
						// key order ignoring case; otherwise matching keys are reported as
						// separate exclusions and inclusions.
						while (linhaOntem != null || linhaHoje != null) {

							// Ignora as linhas cujo tamanho difere do tamanho esperado
							String status = stop;
							// The inner loop stops at the first line of length tamanhoFinal or at
							// end of file, so afterwards linhaOntem is either a valid line or
							// null.
							if (linhaOntem != null) {
								while (status != goon) {
									if (linhaOntem.length() != tamanhoFinal) {
										linhaOntem = bOntem.readLine();
										if (linhaOntem == null) {
											status = goon;
										}
									} else {
										status = goon;
									}
								}
							}
		
							status = stop;
							// Same filtering for today's file.
							if (linhaHoje != null) {
								while (status != goon) {
									if (linhaHoje.length() != tamanhoFinal) {
										linhaHoje = bHoje.readLine();
										if (linhaHoje == null) {
											status = goon;
										}
									} else {
										status = goon;
									}
								}
							}
		
							// Both files may have run out while invalid lines were skipped; then
							// nothing is written and the outer loop ends.
							if ((linhaOntem != null) || (linhaHoje != null)) {
                                String chaveOntem = null;
                                String chaveHoje = null;
                                String dadoOntem = null;
                                String dadoHoje = null;
                                
								// count numbers the pairs, while countPos and countTamanho index
								// the begin and end of the current pair, so the second value of
								// each pair is an end index, not a length.
								int count = 1;
								int countPosDado = 0;
								int countTamanhoDado = 1;
								int countPosChave = 0;
								int countTamanhoChave = 1;

								if (linhaOntem != null) {

									// Recupera o dado para comparar os arquivos (tudo aquilo que nao for chave)									
									while (count <= dado.length / 2) {
										// Ranges are appended in array order; a range past the end
										// of the line throws StringIndexOutOfBoundsException,
										// which is not caught here and leaves through the finally
										// block.
										if (dadoOntem != null) {
											dadoOntem = new StringBuffer(dadoOntem).append(linhaOntem.substring(dado[countPosDado], dado[countTamanhoDado])).toString();
										} else {
											dadoOntem = linhaOntem.substring(dado[countPosDado], dado[countTamanhoDado]);
										}
										countPosDado = countPosDado + 2;
										countTamanhoDado = countTamanhoDado + 2;
										count++;
									}

									count = 1;
									
									// Recupera a chave
									while (count <= chave.length / 2) {
										if (chaveOntem != null) {
											chaveOntem = new StringBuffer(chaveOntem).append(linhaOntem.substring(chave[countPosChave], chave[countTamanhoChave])).toString();
										} else {
											chaveOntem = linhaOntem.substring(chave[countPosChave], chave[countTamanhoChave]);
										}
										countPosChave = countPosChave + 2;
										countTamanhoChave = countTamanhoChave + 2;
										count++;
									}

								}

								// Counters are reset so today's line is cut with the same ranges,
								// starting from the first pair.
								count = 1;
								countPosDado = 0;
								countTamanhoDado = 1;
								countPosChave = 0;
								countTamanhoChave = 1;
	
								if (linhaHoje != null) {
	
									// Recupera o dado para comparar os arquivos (tudo aquilo que nao for chave)
									while (count <= dado.length / 2) {
										if (dadoHoje != null) {
											dadoHoje = new StringBuffer(dadoHoje).append(linhaHoje.substring(dado[countPosDado], dado[countTamanhoDado])).toString();
										} else {
											dadoHoje = linhaHoje.substring(dado[countPosDado], dado[countTamanhoDado]);
										}
										countPosDado = countPosDado + 2;
										countTamanhoDado = countTamanhoDado + 2;
										count++;
									}
	
									count = 1;
									
									// Recupera a chave
									while (count <= chave.length / 2) {
										if (chaveHoje != null) {
											chaveHoje = new StringBuffer(chaveHoje).append(linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave])).toString();
										} else {
											chaveHoje = linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave]);
										}
										countPosChave = countPosChave + 2;
										countTamanhoChave = countTamanhoChave + 2;
										count++;
									}
	
								}
		
								// The result is positive when today's key sorts after yesterday's,
								// which means yesterday's key no longer exists in today's file.
								if ((chaveOntem != null) && (chaveHoje != null)) {
									valorInt = chaveHoje.compareToIgnoreCase(chaveOntem);
								}
		
								// Yesterday's file is exhausted, so every remaining valid line of
								// today's file is an inclusion.
								if (linhaOntem == null && linhaHoje != null) {
									bResultado.flush();
									// Replaces the character at index localOperacao - 1 with the
									// code and keeps the line at tamanhoFinal characters.
									linhaHoje = new StringBuffer(linhaHoje.substring(0,localOperacao-1)).append(OP_INCLUSAO).append(linhaHoje.substring(localOperacao,tamanhoFinal)).toString();
									bResultado.write(new StringBuffer(linhaHoje).append(CR).toString());
									linhaHoje = bHoje.readLine();
								} else if (linhaOntem != null && linhaHoje == null) {
									bResultado.flush();
									linhaOntem = new StringBuffer(linhaOntem.substring(0,localOperacao-1)).append(OP_EXCLUSAO).append(linhaOntem.substring(localOperacao,tamanhoFinal)).toString();
									bResultado.write(new StringBuffer(linhaOntem).append(CR).toString());
									linhaOntem = bOntem.readLine();
								} else {
									// Equal keys: changed data writes today's line as an
									// inclusion, with no separate exclusion for the old line, and
									// unchanged data writes nothing; both readers advance either
									// way.
									if (chaveOntem.equals(chaveHoje)) {
										if (!dadoOntem.equals(dadoHoje)) {
											bResultado.flush();
											linhaHoje = new StringBuffer(linhaHoje.substring(0,localOperacao-1)).append(OP_INCLUSAO).append(linhaHoje.substring(localOperacao,tamanhoFinal)).toString();
											bResultado.write(new StringBuffer(linhaHoje).append(CR).toString());
										}
										linhaOntem = bOntem.readLine();
										linhaHoje = bHoje.readLine();
									} else {
										// Example: yesterday's key C against today's B gives a
										// negative value, so B is new and written as I, while C
										// waits for the next pass; against today's D the value is
										// positive and C is written as E. Keys that differ only in
										// case fail equals but compare as 0, so they land in the
										// inclusion branch.
										if (valorInt > 0) {
											bResultado.flush();
											linhaOntem = new StringBuffer(linhaOntem.substring(0,localOperacao-1)).append(OP_EXCLUSAO).append(linhaOntem.substring(localOperacao,tamanhoFinal)).toString();
											bResultado.write(new StringBuffer(linhaOntem).append(CR).toString());
											linhaOntem = bOntem.readLine();
										} else {
											bResultado.flush();
											linhaHoje = new StringBuffer(linhaHoje.substring(0,localOperacao-1)).append(OP_INCLUSAO).append(linhaHoje.substring(localOperacao,tamanhoFinal)).toString();
											bResultado.write(new StringBuffer(linhaHoje).append(CR).toString());
											linhaHoje = bHoje.readLine();
										}
									}
								}
							}
						}
		
					} catch(IOException e) {
					    // Read and write failures are wrapped as BL013; the finally block below
					    // still closes every stream.
					    throw new SDIIOException("BL013 : ", e);
					} finally {
						
						// Each close sits in its own try, so one failure does not leave the others
						// open; failures are only printed.
						try {
							if (bOntem != null)
								bOntem.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						try {
							if (fOntem != null)
								fOntem.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						try {
							if (bHoje != null)
								bHoje.close();
						} catch (IOException e) {
							e.printStackTrace();
						}					
						
						try {
							if (fHoje != null)
								fHoje.close();
						} catch (IOException e) {
							e.printStackTrace();
						}					
						
						try {
							// Flushing before close makes sure buffered delta lines reach the
							// file.
							if (bResultado != null) {
								bResultado.flush();
								bResultado.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}					
				
						try {
							if (fResultado != null)
								fResultado.close();
						} catch (IOException e) {
							e.printStackTrace();
						}					
					}
		
					// Yesterday's file is moved to the backup path; the delete then clears the old
					// path if the rename left the file there.
					if (fileOntem.exists()) {
						fileOntem.renameTo(new File(pathBackup));
						fileOntem.delete();
					}
		
                    try {
                        // Today's file takes yesterday's place, so the next call compares against
                        // it.
                        ArquivoUtil.copiaArquivo(pathHoje, pathOntem);
                    } catch(IOException e) {
                        throw new SDIIOException("BL016 : ", e);
                    }

                }

		}
		
		// In every branch the returned File is the delta path built at the start.
		return fileResultado;
	}
	
    public String getResultadoProcessamento() {
        return resultadoProcessamento;
    }
    
    /**
     * Checks that the keys of the file, cut with chave as in the merge, never decrease from one
     * line to the next in case-insensitive order; equal consecutive keys pass. Unlike the merge,
     * it skips neither a header nor lines of other lengths, so every line must reach the last key
     * index.
     */
    public void verificaOrdenacao(File file) throws SDIIOException {
        try {
            FileReader fReader = new FileReader(file);
            BufferedReader bReader = new BufferedReader(fReader);
            
            // The file must have at least one line, because the first key is cut before any null
            // check.
            String linhaHoje = bReader.readLine();
            String chaveHoje = null;
            int count = 1;
            int countPosChave = 0;
            int countTamanhoChave = 1;

            // Recupera a chave
            while (count <= chave.length / 2) {
                if (chaveHoje != null) {
                    chaveHoje = new StringBuffer(chaveHoje).append(linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave])).toString();
                } else {
                    chaveHoje = linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave]);
                }
                countPosChave = countPosChave + 2;
                countTamanhoChave = countTamanhoChave + 2;
                count++;
            }
            
            String chaveUm = chaveHoje;
            String chaveDois = null;
            
            linhaHoje = bReader.readLine();
            while (linhaHoje != null) {

                chaveHoje = null;
                count = 1;
                countPosChave = 0;
                countTamanhoChave = 1;

                // Recupera a chave
                while (count <= chave.length / 2) {
                    if (chaveHoje != null) {
                        chaveHoje = new StringBuffer(chaveHoje).append(linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave])).toString();
                    } else {
                        chaveHoje = linhaHoje.substring(chave[countPosChave], chave[countTamanhoChave]);
                    }
                    countPosChave = countPosChave + 2;
                    countTamanhoChave = countTamanhoChave + 2;
                    count++;
                }
                    
                chaveDois = chaveHoje;
                
                // Example: keys AB then aa give a positive value, since ab sorts after aa, so
                // BL015 is thrown with the text AB > aa.
                int valorInt = chaveUm.compareToIgnoreCase(chaveDois);

                if (valorInt > 0) {
                    throw new SDIIOException("BL015 : ", new StringBuffer(chaveUm).append(" > ").append(chaveDois).toString());
                }
                
                chaveUm = chaveDois;
                
                linhaHoje = bReader.readLine();
            }
            bReader.close();
        } catch (IOException e) {
            throw new SDIIOException("BL013 : ", e);
        }
    }

    /**
     * Read by realizaBalanceLine to decide whether the first line of each file is a header.
     */
    private boolean usaHeader = false;
    private boolean usaTrailler = false;
    
    /**
     * @return Returns the usaHeader.
     */
    public boolean isUsaHeader() {
        return usaHeader;
    }

    /**
     * @return Returns the usaTrailler.
     */
    public boolean isUsaTrailler() {
        return usaTrailler;
    }

    /**
     * Igual ao BLGenerico original, mas esta versão mantém as informações do Header e do Footer.
     * @return o arquivo delta
     * @throws SDIIOException
     */
    public File realizaBalanceLineComHeaderETrailler() throws SDIIOException {
        String CR = System.getProperty("line.separator");
        
        // The full merge runs first, including the backup and the copy of today's file over
        // yesterday's, so today's file is re-read here only for its header and trailer.
        File result = realizaBalanceLine();
        
        String footerHoje = null;
        String headerHoje = null;

        try {
            BufferedReader bHoje = null;
            bHoje = new BufferedReader(new FileReader(pathHoje));
            
            // The header is today's first line; the trailer is the last line before the first
            // blank line or end of file, so lines after a blank line are never considered.
            String linha = bHoje.readLine();
            headerHoje = linha;
            
            while (linha != null && !linha.trim().equals("")) {
                footerHoje = linha;
                linha = bHoje.readLine();
            } 
            
            bHoje.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.out.println(new StringBuffer("headerHoje = ").append(headerHoje).toString());
        System.out.println(new StringBuffer("footerHoje = ").append(footerHoje).toString());
        
        try {
            BufferedReader bResult = new BufferedReader(new FileReader(result));
            // The temporary file goes to the working directory, under a name built from the text
            // of a new Data object.
            String nomeTemp = new StringBuffer("temp_bl_").append(new Data()).toString();
            File fTemp = new File(nomeTemp);
            FileWriter temp = new FileWriter(fTemp);
            
            String linha = bResult.readLine();
            
            System.out.println(new StringBuffer("Primeira linha do result = ").append(linha).toString());
            
            // The header is inserted only if the delta does not already start with it, as it does
            // when usaHeader made the merge copy it.
            if (headerHoje != null && !headerHoje.equals(linha)) {
                System.out.println("Vou inserir o headerHoje...");
                temp.write(new StringBuffer(headerHoje).append(CR).toString());
            }
            
            // A blank first line of the delta is dropped.
            if (linha != null && !linha.trim().equals("")) {
                System.out.println("Vou inserir a primeira linha de result...");
                temp.write(new StringBuffer(linha).append(CR).toString());
            }
            
            linha = bResult.readLine();
            
            // Starts empty, so a delta with one line or none still gets the trailer; afterwards it
            // holds the last line copied after the first.
            String footerResult = "";
            while (linha != null) {
                temp.write(new StringBuffer(linha).append(CR).toString());
                footerResult = linha;
                linha = bResult.readLine();
            }

            System.out.println(new StringBuffer("footerResult = '").append(footerResult).append("'").toString());
            
            // The trailer is appended only when it differs from the delta's last line; header and
            // trailer lines whose length is not tamanhoFinal were skipped by the merge, so this
            // puts them back.
            if (!footerResult.equals(footerHoje) && footerHoje != null) {
                System.out.println(new StringBuffer("Vou inserir o footerHoje ('").append(footerHoje).append("')").toString());
                temp.write(new StringBuffer(footerHoje).append(CR).toString());
            }
            
            temp.flush();
            temp.close();
            bResult.close();
            bResult = null;
            // The delta is deleted and the temporary file renamed onto its path; the rename result
            // is only printed, and the following delete removes the temporary file if the rename
            // did not move it.
            String nomeRes = result.getPath();
            result.delete();
            result = new File(nomeRes);
            System.out.println(new StringBuffer("fTemp.renameTo(result) = ").append(fTemp.renameTo(result)).toString());
            fTemp.delete();
        } catch (Exception e) {
            // Any failure is only printed, so the method may return the delta as the merge left
            // it.
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * @param usaHeader The usaHeader to set.
     */
    public void setUsaHeader(boolean usaHeader) {
        this.usaHeader = usaHeader;
    }

    /**
     * @param usaTrailler The usaTrailler to set.
     */
    public void setUsaTrailler(boolean usaTrailler) {
        this.usaTrailler = usaTrailler;
    }
    
}
