/*
 * Looks up a product's stock through a query service whose class name comes from
 * ConfigConsultasOnline and is created by reflection in the constructor. consultaEstoque sends the
 * request, then pulls reply messages one at a time from the service until the 019 end marker. Each
 * reply is stored in a map under a store-and-stock-unit key. main runs one lookup from the
 * command-line arguments and prints the replies as a table.
 */
package com.fensaro.components.managers;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.estoque.av.MensagemEstoqueAV;
import com.fensaro.info.mensagens.estoque.av.MensagemRequisicaoEstoqueAV;
import com.fensaro.info.mensagens.estoque.av.MensagemRespostaEstoqueAV;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnlineBDR.ServicoConsultaInformacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.reflection.Classe;

import java.util.Enumeration;

public final class GerenciadorConsultasEstoque
{
    public  GerenciadorConsultasEstoque()
    throws ExcecaoLocal
    {
        try{
            servico = (ServicoConsultaInformacoes)Classe.instanceClass (
        			  ConfigConsultasOnline.getDescricao(SERVICO_CONSULTA_ESTOQUE),
                      null);
        }catch (Exception e){throw new ExcecaoLocal("GER003",e);}
    }

    /**
     * The initializer runs before the constructor body, so this null does not overwrite the
     * service assigned there.
     */
    private ServicoConsultaInformacoes servico = null;
    private static final String SERVICO_CONSULTA_ESTOQUE =
             "SERVICO_CONSULTA_ESTOQUE";


	/**
	 * The loop ends only on the 019 marker or an exception, so it relies on the service eventually
	 * returning that marker; the marker itself is never stored.
	 */
	public CSIHashMap consultaEstoque(MensagemRequisicaoEstoqueAV mensagemConsulta)
	throws ExcecaoLocal{

	    CSIHashMap hash = new CSIHashMap();
        MensagemRespostaEstoqueAV mensagem = null;
        MensagemEstoqueAV msg;


		servico.executaConsulta(mensagemConsulta);

		while( true )
		{
            msg=(MensagemEstoqueAV)servico.retornaObjeto();

            // "019" marca o fim da resposta
            if(msg.getCodMensagem().equals("019"))
                break;

            mensagem = (MensagemRespostaEstoqueAV)msg;

            // The key joins the store code and the stock unit with a hyphen, e.g. store 12 and
            // unit D1 give 12-D1.
            hash.put(String.valueOf(mensagem.getCodLoja()) +
                '-' + mensagem.getUnidadeEstoque(), mensagem );
        }

        return hash;
	}

    /**
     * Expects the product first and the store second; the request constructor receives them in the
     * opposite order. A wrong argument count exits with status 0.
     */
    public static void main(String[] args)
    {
        if(args.length!=2){
            System.out.println("Qual o produto e loja?");
            System.exit(0);
        }

        try
        {

            GerenciadorConsultasEstoque ger = new GerenciadorConsultasEstoque();

            CSIHashMap hash = ger.consultaEstoque(
                new MensagemRequisicaoEstoqueAV(
                   args[1], "47", args[0], "", new Data(), new Hora()));

            // Rows come out in the map's enumeration order, not in the order the service returned
            // them.
            Enumeration enumeration = hash.elements();
            MensagemRespostaEstoqueAV msg = null;

            System.out.println("SIZE = " + hash.size() + "\n");

            System.out.println("  prod  |  loja  |  depo  |  disp  |  pend  |  rese  |  tran  |");
            System.out.println("--------+--------+--------+--------+--------+--------+--------+");
            while(enumeration.hasMoreElements())
            {
                msg=(MensagemRespostaEstoqueAV)(enumeration.nextElement());
                System.out.print(msg.getCodProduto() + " |    ");
                System.out.print(msg.getCodLoja() + "  |   ");
                System.out.print(msg.getUnidadeEstoque() + "  |   ");
                System.out.print(msg.getQuantDisponivel() + "  |     ");
                System.out.print(msg.getQuantPendente() + "  |   ");
                System.out.print(msg.getQuantReservada() + "  |     ");
                System.out.println(msg.getQuantTransito() + "  |");
            }
        }catch(Exception e){e.printStackTrace();}
    }
}
