/*
 * Reads an update configuration file with one entry per line, as ';'-separated fields (patch name
 * with version, target module, file, optional extra value), and builds a MapaAtualizacoes of the
 * entries newer than a given identifier. pegarDadosNovasAtualizacoes consumes the reader opened by
 * the constructor, so a second call on the same instance returns an empty map. The static helpers
 * work on their own: one reads the first non-blank line of a file, and the other drops one version
 * from an existing map.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoArquivoAtualizacaoInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoIdentificadorInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoMapaAtualizacoesInconsistente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoPropriedadeArquivoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.StringTokenizer;

public class LeitorConfiguracoesAtualizacao {
	
	LineNumberReader leitor = null;
	
    /**
     * Both constructors turn a missing file into an IOException whose message is EXC002 followed
     * by ';' and the name.
     */
    public LeitorConfiguracoesAtualizacao(String nomeArq) throws IOException{
		
		if(nomeArq == null || nomeArq.equals("")){
			throw new IOException("EXC001");
		}
		
		try{
			this.leitor = new LineNumberReader(new FileReader(nomeArq));
		}catch(FileNotFoundException exc){
			throw new IOException("EXC002;" + nomeArq);
		}
	}
	
	public LeitorConfiguracoesAtualizacao(File arq) throws IOException{
		
		if(arq == null){
			throw new IOException("EXC001");
		}
		
		try{
			this.leitor = new LineNumberReader(new FileReader(arq));
		}catch(FileNotFoundException exc){
			throw new IOException("EXC002;" + arq.getName());
		}
	}	
	
	public MapaAtualizacoes pegarDadosNovasAtualizacoes(IdentificadorAtualizacao ident)
	throws IOException, ExcecaoEntradaInvalida{
		
		if(ident == null){
			throw new ExcecaoEntradaInvalida("EXC007");
		}
		
		MapaAtualizacoes atualizacoes = new MapaAtualizacoes();
		String linhaAtual = null;
		
		linhaAtual = this.leitor.readLine();
		
		while (linhaAtual != null) {
			String[] dados = new String[4];
			
			if(lerEntrada(dados, linhaAtual)){
				IdentificadorAtualizacao identAtualizacao;
				try{
					identAtualizacao = new IdentificadorAtualizacao(dados[0],dados[1]);
				}catch(NumberFormatException numExc){
					throw new ExcecaoEntradaInvalida("EXC013;"+dados[0]);
				}catch(ExcecaoIdentificadorInvalido exc){
					throw new ExcecaoEntradaInvalida(exc.getMessage());
				}				
				try{
					// Lines for other modules are skipped. For the same module (ignoring case),
					// only higher versions are kept, unless the given version is
					// Integer.MAX_VALUE, which takes every version. Example: given PDV version 5,
					// the line "p_007;PDV;a.jar" gives version 7 and is added, but
					// "p_005;PDV;b.jar" is not.
					if(ident.getModuloAlvo().equalsIgnoreCase(identAtualizacao.getModuloAlvo())){
						if((ident.getVersao() < identAtualizacao.getVersao()) || ident.getVersao() == Integer.MAX_VALUE){
							ArquivoAtualizacao arq = new ArquivoAtualizacao(dados[2]);
							// The optional fourth field is passed on untrimmed.
							if(dados[3] != null){
								arq.set(dados[3],1);
							}							
							atualizacoes.adicionar(identAtualizacao, arq);	
						}						
					}
				}catch(ExcecaoArquivoAtualizacaoInvalido exc){
					throw new ExcecaoEntradaInvalida(exc.getMessage());
				}catch(ExcecaoPropriedadeArquivoInvalida exc2){
					throw new ExcecaoEntradaInvalida(exc2.getMessage());
				}catch (ExcecaoMapaAtualizacoesInconsistente exc3){
					throw new ExcecaoEntradaInvalida(exc3.getMessage());
				}									
			}
			linhaAtual = this.leitor.readLine();
		}
		
		return atualizacoes;
	}

	/**
	 * Fills dados[0..3] and returns true for a data line; returns false for a line with no tokens
	 * or one whose first field starts with '#'.
	 */
	private boolean lerEntrada(String[] dados, String linhaAtual) throws ExcecaoEntradaInvalida{
		boolean retorno = false;
		
		if(dados == null || dados.length < 4){
			throw new ExcecaoEntradaInvalida("EXC010");
		}
		
		// StringTokenizer merges adjacent ';' and skips empty fields, so "a;;b" yields only two
		// tokens and fails with EXC012 instead of reaching the empty-field check.
		StringTokenizer parser = new StringTokenizer(linhaAtual,";",false);

		if(parser.countTokens() > 0){
			dados[0] = parser.nextToken().trim();
			// linhas iniciadas por '#' sao comentarios
			if(dados[0].charAt(0) != '#'){					
				if(!parser.hasMoreTokens()) throw new ExcecaoEntradaInvalida("EXC011");
				dados[1] = parser.nextToken().trim();
				
				if(!parser.hasMoreTokens()) throw new ExcecaoEntradaInvalida("EXC012");
				dados[2] = parser.nextToken().trim();
			
				if(dados[0].equals("") || dados[1].equals("") || dados[2].equals("")){
					throw new ExcecaoEntradaInvalida("EXC009");						
				}

				if(!parser.hasMoreTokens()){
					dados[3] = null;
				}else{
					dados[3] = parser.nextToken();
				}				
				
				retorno = true;
			}		
		}
		return retorno;
	}
	
    public static String lerPrimeiraLinhaDoArquivo(String nomeArq) throws IOException, ExcecaoObjetoInexistente{
        LineNumberReader lnr = null;
        String retorno = null;        
        try{
			lnr = new LineNumberReader(new FileReader(nomeArq));            
        }catch(FileNotFoundException exc){
			throw new IOException("EXC002;" + nomeArq); 
        }
        String linha = "";
        // The loop starts from "" to force a first read, and it stops at the first non-blank line
        // or at end of file; the result is trimmed and upper-cased.
        while(linha != null && linha.trim().length() == 0){
        	linha = lnr.readLine();
        	if(linha != null && linha.trim().length() > 0){
        		retorno = linha.trim().toUpperCase();
        	}
        }
        if(retorno == null){
        	throw new ExcecaoObjetoInexistente();
        }
		return retorno; 
    }
    
    public static MapaAtualizacoes atualizarMapaAtualizacao(MapaAtualizacoes mapa, String versao) throws IOException, ExcecaoEntradaInvalida{
		// getChaves returns an iterator over a separate sorted copy of the keys, so removing from
		// mapa inside this loop does not disturb the iteration.
		Iterator i = mapa.getChaves();
		while(i.hasNext()){
			IdentificadorAtualizacao ident = (IdentificadorAtualizacao)i.next();
			String versaoCompleta = ident.getNomePatch()+IdentificadorAtualizacao.SEPARADOR_VERSAO+IdentificadorAtualizacao.formataVersao(""+ident.getVersao());
			if(versaoCompleta.trim().equalsIgnoreCase(versao.trim())){
				mapa.remover(ident);
			}
		}
		return mapa;
    }
}
