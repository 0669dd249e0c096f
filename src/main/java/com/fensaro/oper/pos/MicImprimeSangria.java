/*
 * Provides subclasses with helpers that build fixed-width text lines and bump a per-operator
 * counter kept in the peripheral CMOS store. completaLinha pads a label with dots and a colon, or
 * right-aligns a value with spaces. formataLinha_NSU_OPER_AUT spreads three labelled values, with
 * labels looked up in MensagensPDV, across a given width. atualizaQuantidadesSangriasRealizadas
 * adds one to the operator's "QUANTIDADE_DE_SANGRIAS" total, writes it back to the CMOS manager,
 * and hands any ExcecaoP2k to the component's error handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public abstract class MicImprimeSangria extends MicroOperacao {

	protected static final String SANGRIA = "ANF07";
	protected static final String SANGRIA_TOTAL = "SANGRIA_TOTAL";
	protected static final String SANGRIA_QUANTIDADE = "SANGRIA_QUANTIDADE";
	protected static final String NUM_LOJA = "NUM_LOJA";
	protected static final String NUM_PDV = "NUM_PDV";
	protected static final String STATUS_PDV = "STATUS_PDV";
	protected static final String ESPACO = " ";
	protected static final String ON_LINE = "PDV60";
	protected static final String OFF_LINE = "PDV61";
	protected static final String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";
	protected static final String GENERICO_1 = "GENERICO_1";
	protected static final String GENERICO_2 = "GENERICO_2";
	protected static final String GENERICO_3 = "GENERICO_3";
	protected static final String MSG_DESTAQUE_CUPOM = "PDV63";
	protected static final String MSG_AGUARDE = "ENOP19";

	protected static final int LINHA_TIPO_1 = 22;
	protected static final int LINHA_TIPO_2 = 13;
	protected static final String CHAR_TIPO_1 = ".";
	protected static final String CHAR_TIPO_2 = " ";
	
	/**
	 *  @param [string] : String a ser completada com o caracter de preenchimento 
	 *  @param [linha] : tamanho da linha (ateh qual posicao deve-se preencher com caracteres?) 
	 *  @param [ch] : caracter para se fazer o preenchimento - "." ou  " "
	 *  @return String completada
	 */
	public final String completaLinha(String string, int linha, String ch) {
		int ocupado=0;
		StringBuffer retorno=new StringBuffer();
		
		// A null string, or a ch other than "." or " ", returns an empty string.
		if(string!=null){
			ocupado=string.length(); // quantas posicoes ja estao ocupadas
			// If the string is longer than linha, max is negative and the loops add nothing, so
			// the text is neither padded nor truncated.
			int max=linha-ocupado;
			// Example: "TOTAL" with linha 22 gives 5 characters plus 17 dots plus ":", which is 23
			// characters.
			if(CHAR_TIPO_1.equals(ch)){
				retorno=new StringBuffer(string);
				for(int i=0;i<max;i++)
					retorno.append(ch);		
				retorno.append(":");
			}
			else if(CHAR_TIPO_2.equals(ch)){
				retorno=new StringBuffer();
				for(int i=0;i<max;i++)
					retorno.append(ch);				
				retorno.append(string);
			}
		}
		return retorno.toString();		
	}
	
	/**
	 * Formata Nsu, Aut e Oper de acordo com a atual largura da bobina.<br>
	 * Busca pelas labels em MensagensPDV.
	 * @param int largura, largura da linha respectivamente. 
	 * @param String[], vetor com Nsu, Oper e Aut respectivamente.
	 * @return String, caso parametros validos.
	 */
	protected final String formataLinha_NSU_OPER_AUT(int largura, String arg[]) {
		StringBuffer retorno = new StringBuffer(ESPACO); // iniciado com espaço

		// Null or wrong-length input returns just the leading space, and each element must be
		// non-null because length() is called on it.
		if ((arg != null) && (arg.length == 3)) {
			// The added 3 covers the single space after each label; the leading space from the
			// buffer start is not counted.
			int tamanho = arg[0].length() + arg[1].length() + arg[2].length()+ MensagensPDV.getDescricao("LB_NSU").length()
			+ MensagensPDV.getDescricao("LB_OPER").length() + MensagensPDV.getDescricao("LB_AUT").length() + 3;
			int sobra = largura - tamanho;
			StringBuffer buffer = new StringBuffer();
			// Only two separators are used, each sobra/3 spaces. Example: largura 40 and tamanho
			// 31 give sobra 9, so 3 spaces each and a 38-character line. A negative sobra gives
			// empty separators.
			for (int i = 0; i < sobra / 3; i++) {
				buffer.append(' ');
			}
			String separador = buffer.toString();
			retorno.append(MensagensPDV.getDescricao("LB_NSU"));
			retorno.append(' ');
			retorno.append(arg[0]);
			retorno.append(separador);
			retorno.append(MensagensPDV.getDescricao("LB_OPER"));
			retorno.append(' ');
			retorno.append(arg[1]);
			retorno.append(separador);
			retorno.append(MensagensPDV.getDescricao("LB_AUT"));
			retorno.append(' ');
			retorno.append(arg[2]);
		}

		return retorno.toString();
	}
	
	/**
	 * Atualiza a quantidade de sangrias realizadas pelo operador atual na CMOS.
	 * 
	 * @param componente	Componente que faz a sangria
	 */
	protected void atualizaQuantidadesSangriasRealizadas(Componente componente) {
		// Assumes the CMOS peripheral is a GerenciadorCMOS; any other type fails the cast.
		GerenciadorCMOS comps = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Usuario opTr = componente.getOperadorAtual();			
		int diferenciador = comps.getDiferenciadorChave();				
		ConjuntoTotalValorOperador  cTotalValor = comps.getConjuntoTotalValorOperador();
		try{
			// The operator's totals are found by the operator's key combined with the CMOS
			// differentiator.
			TotalValorOperador totalValor = cTotalValor.buscaOtimizada( opTr.getChave(),diferenciador);
			TotalValorOperacao totalValorOperacao = totalValor.getTotaisOperacoes().
					buscaOtimizada(
						new ChaveString("QUANTIDADE_DE_SANGRIAS") );
			totalValorOperacao.setValorOperacao( totalValorOperacao.getValorOperacao().add(CSIBigDecimal.getUm()));
			// The nested operation total is written into the operator total first, and then the
			// whole set is stored back so the CMOS manager holds the new count.
			totalValor.atualizaTotalValorOperacao( totalValorOperacao );
			CSIDebug.println("MicImprimeSangria.atualizaQuantidadesSangriasRealizadas -> Quantidade de sangrias=" + totalValorOperacao.getValorOperacao());			
			comps.setConjuntoTotalValorOperador(cTotalValor);

		}catch(ExcecaoP2k eaa){
			TransacaoErroPerifericos transacao;
			transacao = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							eaa,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacao,"ERRO3");
		}
	}
	
}
