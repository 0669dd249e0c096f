/*
 * Attaches exchange-voucher details to the pending payment when that payment's form matches the
 * configured exchange form. processa reads the payment at index getNumRecebimento()+1 from the
 * CMOS. It adds, each as a generic datum, the last recorded exchange customer's details, the last
 * exchange transaction key, and any NSU and document number from the external authorization. It
 * then writes a clone of the payment back into the same slot. Every path returns 0 except a CMOS
 * of the wrong class, which returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicIncluiRecGenericoUsoValeTroca extends MicConsultaAutorizadorExterno
{
	/**
	 * Tag names of the generic data added to the payment; each value is read from CMOS state when
	 * the payment uses the exchange form.
	 */
	public static final String cpfCliente = "Cpf_Cliente_Troca";
	public static final String nomeCliente = "Nome_Cliente_Troca";
	public static final String rgCliente = "Rg_Cliente_Troca";
	public static final String orgaoEmissorCliente = "Org_Emiss_Cliente_Troca";
	public static final String dataNascimentoCliente = "Data_Nasc_Cliente_Troca";
	public static final String telefoneCliente = "Telefone_Cliente_Troca";
	public static final String cupomTroca = "Cupom_Cliente_Troca"; 
	public static final String nsuCTF = "NSU_CTF";
	public static final String cooCupomUso = "COO_CUPOM_USO";
	

	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao param)
	{
		GerenciadorCMOS cmos= null;
		try
		{
			cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
		}
		catch(java.lang.ClassCastException e)
		{
			return 2;
		}
		try
		{
					
			// The slot after the last counted payment holds the one being built; a null payment
			// skips all work and still returns 0.
			Recebimento recebimento=cmos.getRecebimento(cmos.getNumRecebimento()+1);
						
			// This default is used when the FORMA_RECEBIMENTO_TROCA parameter is missing; a
			// non-numeric value makes parseInt throw, and the outer catch logs it and returns 0
			// with nothing attached.
			String strFormaRecTroca = "25";
			try
			{
				strFormaRecTroca = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA");
			}
			catch(ExcecaoObjetoInexistente eoie)
			{	CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + eoie);	}

			int formaRecTroca = Integer.parseInt(strFormaRecTroca);
			if(recebimento != null)
			{
				ChaveInteira chave=(ChaveInteira)recebimento.getFormaRecebimentoAssociada();
				// Only a payment whose associated form key equals the configured code gets the
				// extra data, and the next line casts such a payment to RecebimentoAVista.
				if (chave.getValor()==formaRecTroca)
				{
					DadosRecebimento dados=((RecebimentoAVista)recebimento).getRecebimento();
					
					// Takes the most recent exchange customer, the entry at tamanho()-1; each
					// field below is added only when that entry and the field are non-null.
					DadosClienteTrocaExtensivel dadosClienteTroca = (DadosClienteTrocaExtensivel) 
						cmos.getColecaoClienteTroca().buscaPelaPosicao(cmos.getColecaoClienteTroca().tamanho() - 1);
					DadoGenerico dado;
					
					if ((dadosClienteTroca != null) && (dadosClienteTroca.getCpfCnpjCliente() != null))
					{
						dado = new DadoGenerico(cpfCliente, dadosClienteTroca.getCpfCnpjCliente().getValor(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}
					
					if ((dadosClienteTroca != null) && (dadosClienteTroca.getNomeCliente() != null))
					{
						dado = new DadoGenerico(nomeCliente, dadosClienteTroca.getNomeCliente().getValor(), 2, "");
						incluiDadoRecebimento(dados, dado);	
					}
				
					if ((dadosClienteTroca != null) && ( dadosClienteTroca.getRg() != null))
					{
						dado = new DadoGenerico(rgCliente, dadosClienteTroca.getRg().getValor(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}
						
					if ((dadosClienteTroca != null) && (dadosClienteTroca.getOrgao() != null))
					{
						dado = new DadoGenerico(orgaoEmissorCliente, dadosClienteTroca.getOrgao().getValor(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}	
					
					if ((dadosClienteTroca != null) && (dadosClienteTroca.getDataNascimento() != null))
					{	
						dado = new DadoGenerico(dataNascimentoCliente, dadosClienteTroca.getDataNascimento().getValor().toString(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}	
					
					if ((dadosClienteTroca != null) && (dadosClienteTroca.getTelefone() != null))
					{
						dado = new DadoGenerico(telefoneCliente, dadosClienteTroca.getTelefone().getValor(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}
						
					// Added without a null check, so the exchange key list must hold at least one
					// key here; its last key is the one recorded.
					dado = new DadoGenerico(cupomTroca, cmos.getListaChaveTransTroca().get(cmos.getListaChaveTransTroca().size() - 1).toString() , 2, "");
					incluiDadoRecebimento(dados, dado);
					
					// The NSU is attached only when the response stored for this same payment slot
					// and its inner response both exist.
					if(cmos.getRespostaCTF(cmos.getNumRecebimento() + 1)!= null && cmos.getRespostaCTF(cmos.getNumRecebimento() + 1).getRespostaCTF() != null  && cmos.getRespostaCTF(cmos.getNumRecebimento() + 1).getRespostaCTF().getNsuCTF() != null)
					{
						dado = new DadoGenerico(nsuCTF, cmos.getRespostaCTF(cmos.getNumRecebimento() + 1).getRespostaCTF().getNsuCTF(), 2, "");
						incluiDadoRecebimento(dados, dado);
					}

					if (cmos.getParamsTransCTF() != null &&cmos.getParamsTransCTF().getNumDocumento() != null)
					{
						DadoGenerico numCooCupomTroca = new DadoGenerico(cooCupomUso, cmos.getParamsTransCTF().getNumDocumento(), 2, "");
						incluiDadoRecebimento(dados, numCooCupomTroca);
					}
					
					try
					{
						// Stores a clone of the modified payment back at the same index; a failure
						// here is only logged and the method still returns 0.
						cmos.setRecebimento(cmos.getNumRecebimento()+1, (Recebimento)ObjetoClonavel.clone(recebimento));
					}
					catch(ExcecaoNaoLocal e)
					{
						CSIDebug.println(e);
					}
				}
			}
		}
		catch(NumberFormatException e)
		{
			CSIDebug.println(e);
		}
		return 0;
	}
	
	
	/**
	 * Casts the payment data to RecebimentoGenerico to add the datum; a null datum is skipped.
	 */
	private void incluiDadoRecebimento(DadosRecebimento dados, DadoGenerico dado)
	{
		if (dado != null)
   			((RecebimentoGenerico) dados).incluiDadoGenerico(dado);
	}
}
