package com.fensaro.info.mensagens.valeTroca;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Request message asking for the exchange parameters of one store. The default constructor leaves
 * numeroLoja null, so only the one-argument constructor guarantees a non-blank store number.
 */
public class MensagemConsultaParametrosTroca implements Mensagem 
{
	private static final long serialVersionUID = 1685908181327545692L;
	private String numeroLoja;

	
	/**
	* Construtor padrão para permitir uso de serialização.
	*/
	public MensagemConsultaParametrosTroca()
	{
	}
	
	/**
	  * Construtor da mensagem de pedido de consulta à parametrização de troca.
	  * 
	  * @param numeroLoja Número de loja a ser acessado. Não pode ser nulo ou em branco.
	  * 
	  * @throws ExcecaoDadoInvalido
	  *             Em caso de tentativa de setar algum atributo com valor inválido.
	  */
	public MensagemConsultaParametrosTroca(String numeroLoja) throws ExcecaoDadoInvalido
	{
		// Goes through the setter so the constructor applies the same null-or-blank check and
		// throws ExcecaoDadoInvalido on " " as well as on null.
		setNumeroLoja(numeroLoja);
	}
	
	/**
     * Retorna o número de loja a ser acessado.
     * 
     * @return Número de loja a ser acessado.
     */
    public String getNumeroLoja()
    {
        return numeroLoja;
    }

    /**
     * Seta o número de loja a ser acessado.
     * 
     * @param numeroLoja
     *            Número de loja a ser acessado. Não pode ser nulo ou em branco.
     * 
     * @throws ExcecaoDadoInvalido
     *             Se o número de loja for nulo ou em branco.
     */
    public void setNumeroLoja( String numeroLoja ) throws ExcecaoDadoInvalido
    {
        if ( (numeroLoja == null) || (numeroLoja.trim().length() == 0) )
            throw new ExcecaoDadoInvalido();

        // The value is stored untrimmed; only the emptiness test uses trim().
        this.numeroLoja = numeroLoja;
    }
    
	
}
