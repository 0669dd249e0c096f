package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.LinkedList;

/**
 * Coleta os campos de uma string de entrada de acordo com os separadores
 * utilizados e para um número de campos especificado, e monta esses campos
 * como um objeto da substancia DadosGerais especificada.
 * */

public abstract class MontaDadoGeral implements IntMontaDadoGeral{

	private static final String MSG_ERRO_BIG_DECIMAL          = "Problema na conversão de \"$1\" para big decimal.";
	protected static final String MSG_ERRO_CONSTRUCAO_DATA       = "Problema na construção da data a partir de \"$1\".";
	private static final String MSG_ERRO_INT                  = "Problema na conversão de \"$1\" para int.";

	protected static final String VAZIO = "";
	
	protected static final String VALOR_NULL = "NULL";
	
	 /**
	 * Método utilizado para substituir no padrão texto todas as ocorrências do
	 * substituto
	 * 
	 * @param pPadraoTexto
	 *            o padrão texto.
	 * 
	 * @param pSubstituto
	 *            o substituto.
	 * 
	 * @param pValor
	 *            o valor a ser inserido no texto.
	 * 
	 * @return o texto com todas as ocorrência do substituto substituídas pelo
	 *         valor especificado.
	 */
	private String substituirToken(String pPadraoTexto, String pSubstituto,
			String pValor) {
		
		String lTextoRetorno = new String(pPadraoTexto);

		int lPosicaoTokenAtual = pPadraoTexto.indexOf(pSubstituto);
		int lPosicaoTokenAnterior = -1;

		while (lPosicaoTokenAtual >= 0) {

			String lParteTextoAnterior   = lTextoRetorno.substring(0, lPosicaoTokenAtual);
			String lParteTextoPosterior  = lTextoRetorno.substring(lPosicaoTokenAtual + pSubstituto.length());

			lTextoRetorno = lParteTextoAnterior+pValor+lParteTextoPosterior;

			// The search resumes after the inserted value, so a value that contains the token is
			// not replaced again.
			lPosicaoTokenAnterior = lPosicaoTokenAtual + pValor.length();
			lPosicaoTokenAtual = lTextoRetorno.indexOf(pSubstituto, lPosicaoTokenAnterior);
		}
		return lTextoRetorno;
	}
	
	/**
	 * Método utilizado para gerar uma mensagem a partir de um padrão,
	 * substituindo os tokens $1, $2, ... pelos parâmetros.
	 * 
	 * @param pPadraoMensagem
	 *            o padrão da mensagem.
	 * 
	 * @param pParametrosMensagem
	 *            os parâmetros da mensagem.
	 * 
	 * @return a mensagem gerada.
	 */
	protected String gerarMensagem(String pPadraoMensagem, String[] pParametrosMensagem) {

		/* inicializando o texto de retorno */
		String lTextoRetorno = new String(pPadraoMensagem);

		/* substituindo todos os tokens pelos valores */
		for (int i = 0; i < pParametrosMensagem.length; i++) {
			/* montando o token correspondente a este parâmetro */
			String token = new StringBuffer().append("$").append(i + 1)
					.toString();

			// Tokens are replaced in order $1, $2 and onwards; with ten or more parameters, $1
			// also matches the start of $10 and is replaced first.
			lTextoRetorno = substituirToken(lTextoRetorno, token,
					pParametrosMensagem[i]);
		}

		return lTextoRetorno;
	}
	
	/**
	 * Método usado para coletar a informações que estão separadas pelo separador
	 * de campos "{#$#}".
	 * 
	 * @param pTextoLinha
	 * 			a linha no formato texto de onde devem ser coletados os campos.
	 * 				
	 * @param marcadorIniFim
	 *            o marcador de inicio e de fim da seção de campos.
	 * 
	 * @return a lista (LinkedList) com os campos coletados.
	 * 
	 * @throws ExcecaoLocal
	 * 				caso algum dos marcadores de início e fim da seção não
	 * 				seja encontrado.
	 * 
	 */
	public LinkedList coletarCampos(String pTextoLinha, String marcadorIniFim)
		throws ExcecaoLocal {
	
		LinkedList lListaCampos = new LinkedList();// criar a lista.

		// encontrando os indicadores de inicio e fim
		int marcadorInicialPos = -1;
		int marcadorFinalPos = -1;
		
		marcadorInicialPos = pTextoLinha.indexOf(marcadorIniFim);
		// The closing marker is searched for after the opening one; when the same marker appears
		// only once, the method throws.
		marcadorFinalPos = pTextoLinha
				.indexOf(marcadorIniFim, marcadorInicialPos + marcadorIniFim.length());

		
		if(marcadorInicialPos < 0 || marcadorFinalPos < 0){
			throw new ExcecaoLocal("formato inválido (falta um dos marcadores)");
		}
		
		// navegação pelos separadores de campos
		int curPos = marcadorInicialPos + marcadorIniFim.length();
		// Each field ends at a "{#$#}" separator; the last field ends at the closing marker. For
		// "M{#$#}a{#$#}bM" with marker "M", the fields are "", "a" and "b".
		int nextPos = pTextoLinha.indexOf("{#$#}", curPos);
		
		// varrendo os campos
		while (nextPos >= 0) {
			// copia do subcampo
			String curStr = pTextoLinha.substring(curPos, nextPos);
			lListaCampos.add(curStr);
			curPos = nextPos + "{#$#}".length();
			nextPos = pTextoLinha.indexOf("{#$#}",
					curPos);
			/* senão encontrou é porque deve estar indo sobre o marcador final */
			if (nextPos < 0) {
				// After the last separator the closing marker ends the field; once that is
				// consumed, the next search finds nothing and the loop ends.
				nextPos = pTextoLinha.indexOf(marcadorIniFim, curPos);
			}
		}

		// fim dos campos.
		return lListaCampos;
	}

	/**
	 * Método uitilizado para obter o objeto da substância DadoString a partir
	 * de uma String passada.
	 *  
	 * @param campo
	 * 			a String que deve gerar o objeto DadoString.
	 * 
	 * @return o objeto DadoString determinado.
	 */
	protected DadoString getDadoString(String campo) {
		
		DadoString dadoStr = new DadoString();
		
		if (campo != null) {
			dadoStr = new DadoString();
			dadoStr.setValor(campo);
		}
		
		return dadoStr;
	}

	/**
	 * Método uitilizado para obter o objeto da substância DadoCSIBigDecimal a
	 * partir de uma String passada.
	 * 
	 * @param campo
	 * 			a String que deve gerar o objeto DadoCSIBigDecimal.
	 * 
	 * @return o objeto DadoCSIBigDecimal determinado.
	 */
	protected DadoCSIBigDecimal getDadoCSIBigDecimal(String campo) {
		
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
		
		if (campo != null) {
			dado = new DadoCSIBigDecimal();
			
			// A comma decimal separator is accepted: "1,5" is parsed as 1.5.
			campo = campo.replace(',', '.');
			try{
				dado.setValor(new CSIBigDecimal(campo));
			} catch(NumberFormatException e){
				 String lMensagem = gerarMensagem(MSG_ERRO_BIG_DECIMAL, new String[]{campo});
				 CSIDebug.println(lMensagem);
			}
			
		}
		return dado;
	}

	/**
	 * Método uitilizado para obter o objeto da substância DadoData a partir de
	 * uma String passada.
	 * 
	 * @param campo
	 * 			a String que deve gerar o objeto DadoData.
	 * 
	 * @return o objeto DadoData determinado.
	 */
	protected DadoData getDadoData(String campo) throws ExcecaoLocal {
		
		DadoData dado = new DadoData();		
		
		/*
		 * ignora campo nulo, vazio ou com o valor NULL; o formato esperado
		 * é DD/MM/AAAA.
		 */
		if ((campo != null) && (!campo.trim().equals(VAZIO)) 
							&& (!campo.trim().equalsIgnoreCase(VALOR_NULL))) {
			
			dado = new DadoData();
			
			try {
				// no caso de data são 10 posições: 00/00/0000
				int dia = Integer.parseInt(campo.substring(0, 2));
				int mes = Integer.parseInt(campo.substring(3, 5));
				int ano = Integer.parseInt(campo.substring(6));
	
				dado.setValor(new Data(dia, mes, ano));
				
			    // trata exceção de informação numérica errada no campo.
			} catch (NumberFormatException e) {
				 String lMensagem = gerarMensagem(MSG_ERRO_CONSTRUCAO_DATA, new String[]{campo});
				 CSIDebug.println(lMensagem);
				 CSIDebug.println(e);
			}
		}
		return dado;
	}

	/**
	 * Método uitilizado para obter o objeto da substância DadoInt a partir de
	 * uma String passada.
	 * 
	 * @param campo
	 * 			a String que deve gerar o objeto DadoInt.
	 * 
	 * @return o objeto DadoInt determinado.
	 */
	protected DadoInt getDadoInt(String campo) {
		
		DadoInt dado = new DadoInt();
		
		if (campo != null) {
			dado = new DadoInt();
			
			try{
			int valor = Integer.parseInt(campo);
			dado.setValor(valor);
			
			} catch(NumberFormatException e){
				 String lMensagem = gerarMensagem(MSG_ERRO_INT, new String[]{campo});
				 CSIDebug.println(lMensagem);
			}		
		}
		
		return dado;
	}
	
	/**
	 * Método uitilizado para obter o objeto da substância DadoLong a partir de
	 * uma String passada.
	 * 
	 * @param campo
	 * 			a String que deve gerar o objeto DadoLong.
	 * 
	 * @return o objeto DadoLong determinado, ou null se a conversão falhar.
	 */
	protected DadoLong getDadoLong(String campo) {
		
		DadoLong dado = new DadoLong();
		
		if (campo != null) {
			dado = new DadoLong();
			
			try{
			    long valor = Long.parseLong(campo);
			    dado.setValor(valor);
			} catch(NumberFormatException e){
				 String lMensagem = gerarMensagem(MSG_ERRO_INT, new String[]{campo});
				 CSIDebug.println(lMensagem);
				 CSIDebug.println(e);
				 // Unlike the other converters, a failed parse returns null, not an empty object.
				 dado = null;
			}		
		}
		
		return dado;
	}

	/**
	 * Método uitilizado para obter o objeto da substância DadoBoolean a partir
	 * de uma String passada.
	 * 
	 * @param campo
	 * 			a String original que deve gerar o objeto DadoBoolean.
	 * 
	 * @return o objeto DadoBoolean determinado.
	 */
	public DadoBoolean getDadoBoolean(String campo) {
		
		DadoBoolean dado = new DadoBoolean();
		
		if (campo != null) {
			dado = new DadoBoolean();
			
			boolean valor = false;
			
			// verificando se o campo assinala false ou true
			if (campo.equals("true")) {
				valor = true;
			}
			dado.setValor(valor);
		}
		return dado;
	}
}
